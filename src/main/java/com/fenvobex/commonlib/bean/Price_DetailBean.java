/*
 * Holds a breakdown of charges as thirteen float fields with plain getters and setters and no
 * other logic. Unlike PriceBean it is not Parcelable and keeps its amounts as floats rather than
 * text, so copying a value across between the two needs parsing or formatting. Every field starts
 * at 0.0f, so a field that was never set reads the same as an explicit zero.
 */
package com.fenvobex.commonlib.bean;

/**
 * origin_price	原价
 * add_price	额外公里价
 * user_add_price	跑友加价
 * car_add_price	车型加价
 * springprice	春节价格、国庆
 * weight_price	首重之后续费
 */
public class Price_DetailBean {
    /**
     * float cannot hold most decimal fractions exactly; 0.1f, for instance, is stored as about
     * 0.100000001. Totals built from these fields should be rounded before display and compared
     * with a tolerance rather than with ==.
     */
    private float origin_price;
    private float goods_price;
    private float add_price;
    /**
     * The two *_cut fields are plain floats like the rest. The class attaches no sign to them, so
     * whether they are added or subtracted is left to whoever combines the amounts.
     */
    private float arrive_overtime_cut;
    private float order_overtime_cut;
    private float user_add_price;
    private float other_add_price;
    private float add_goods_price;
    private float incprice;
    private float springprice;
    private float pushprice;
    private float weight_price;
    private float car_add_price;

    public float getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(float origin_price) {
        this.origin_price = origin_price;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public float getAdd_price() {
        return add_price;
    }

    public void setAdd_price(float add_price) {
        this.add_price = add_price;
    }

    public float getArrive_overtime_cut() {
        return arrive_overtime_cut;
    }

    public void setArrive_overtime_cut(float arrive_overtime_cut) {
        this.arrive_overtime_cut = arrive_overtime_cut;
    }

    public float getOrder_overtime_cut() {
        return order_overtime_cut;
    }

    public void setOrder_overtime_cut(float order_overtime_cut) {
        this.order_overtime_cut = order_overtime_cut;
    }

    public float getUser_add_price() {
        return user_add_price;
    }

    public void setUser_add_price(float user_add_price) {
        this.user_add_price = user_add_price;
    }

    public float getOther_add_price() {
        return other_add_price;
    }

    public void setOther_add_price(float other_add_price) {
        this.other_add_price = other_add_price;
    }

    public float getAdd_goods_price() {
        return add_goods_price;
    }

    public void setAdd_goods_price(float add_goods_price) {
        this.add_goods_price = add_goods_price;
    }

    public float getIncprice() {
        return incprice;
    }

    public void setIncprice(float incprice) {
        this.incprice = incprice;
    }

    public float getSpringprice() {
        return springprice;
    }

    public void setSpringprice(float springprice) {
        this.springprice = springprice;
    }

    public float getPushprice() {
        return pushprice;
    }

    public void setPushprice(float pushprice) {
        this.pushprice = pushprice;
    }

    public float getWeight_price() {
        return weight_price;
    }

    public void setWeight_price(float weight_price) {
        this.weight_price = weight_price;
    }

    public float getCar_add_price() {
        return car_add_price;
    }

    public void setCar_add_price(float car_add_price) {
        this.car_add_price = car_add_price;
    }
}
