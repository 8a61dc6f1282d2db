/*
 * Holds one pricing record, mostly as text with two float amounts, a nested FreightBean and a list
 * of CarBasePrice entries, and lets the record pass between Android components as a Parcelable.
 * writeToParcel writes the fields in one fixed sequence. The Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence. The two must stay in lockstep because a Parcel
 * carries no field names. Getters and setters hand over and replace stored references directly,
 * with no checks or conversion, so null is accepted anywhere and the list from getFreight_base is
 * the very object the bean holds.
 */
package com.fenvobex.commonlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PriceBean implements Parcelable {
    /**
     * 类型
     */
    private String pen_type;
    /**
     * 半径范围
     */
    private String radius;
    /**
     * 中心坐标
     */
    private String center_gps;
    /**
     * 抢单开始时间
     */
    private String start_loot_time;
    /**
     * 抢单结束时间
     */
    private String end_loot_time;
    /**
     * 起步价
     */
    private String start_price;
    /**
     * 起步里程
     */
    private String start_length;
    /**
     * 每公里价格
     */
    private String every_price;
    /**
     * beyond_price and beyond_length, like the third and fourth pairs after them, are independent
     * strings. Nothing here checks that a price is present whenever its length is, so a reader
     * must cope with either being null while the other is set.
     */
    private String beyond_price;
    private String beyond_length;
    private String third_price;
    private String third_length;
    private String fourth_price;
    private String fourth_length;

    /**
     * Despite the name this is a single String; the bean never splits it, so any parts it holds
     * must be separated by whoever reads it.
     */
    private String route_distance_arr;

    private String need_start;

    private String start_time;

    private String end_time;

    private String calc_info;

    private String unchanged;

    private String business;

    private String price;

    private String length;

    /**
     * upprice_state and incprice are separate strings with no logic tying one to the other in this
     * class.
     */
    private String upprice_state;
    private String incprice;

    private String car_add_price;

    private String free_weight;

    private String weight_every_price;

    private String weight_price;

    private String perc;

    private String tricycle_add_price;

    private String shangpinfei;

    private String springprice;

    private String pushprice;

    /**
     * total is text while coupon_price below is a float, so combining them takes a parse such as
     * Float.parseFloat, which throws NullPointerException on null and NumberFormatException on
     * non-numeric text.
     */
    private String total;
    /**
     * 现金券
     */
    private float coupon_price;
    /**
     * Defaults to 0.0f. Its accessors sit here among the fields, and in the parcel it travels
     * directly after coupon_price.
     */
    private float out_start_price;

    public float getOut_start_price() {
        return out_start_price;
    }

    public void setOut_start_price(float out_start_price) {
        this.out_start_price = out_start_price;
    }

    private String price_id;

    /**
     * May be null: writeParcelable records a null marker and readParcelable then returns null, so
     * a missing freight survives a round trip.
     */
    private FreightBean freight;
    /**
     * A null list is written as a length of -1 by writeTypedList and comes back null from
     * createTypedArrayList, while an empty list comes back as an empty ArrayList, so null and
     * empty stay distinct after unparcelling.
     */
    private List<CarBasePrice> freight_base;

    /**
     * Leaves every String and object field null and both floats at 0.0f until setters fill them.
     */
    public PriceBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, since a Parcel holds values by position
     * only. For example, swapping the readFloat calls for coupon_price and out_start_price would
     * silently exchange the two amounts. Moving a readString past a readFloat would misread bytes
     * and shift every later field.
     */
    protected PriceBean(Parcel in) {
        pen_type = in.readString();
        radius = in.readString();
        center_gps = in.readString();
        start_loot_time = in.readString();
        end_loot_time = in.readString();
        start_price = in.readString();
        start_length = in.readString();
        every_price = in.readString();
        beyond_price = in.readString();
        beyond_length = in.readString();
        third_price = in.readString();
        third_length = in.readString();
        fourth_price = in.readString();
        fourth_length = in.readString();
        route_distance_arr = in.readString();
        need_start = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        calc_info = in.readString();
        unchanged = in.readString();
        business = in.readString();
        price = in.readString();
        length = in.readString();
        upprice_state = in.readString();
        incprice = in.readString();
        car_add_price = in.readString();
        free_weight = in.readString();
        weight_every_price = in.readString();
        weight_price = in.readString();
        perc = in.readString();
        tricycle_add_price = in.readString();
        shangpinfei = in.readString();
        springprice = in.readString();
        pushprice = in.readString();
        total = in.readString();
        // The two floats are read with readFloat to match writeFloat; reading either as a string
        // would desynchronise the rest of the parcel.
        coupon_price = in.readFloat();
        out_start_price = in.readFloat();
        price_id = in.readString();
        // The class loader lets the Parcel resolve the concrete Parcelable class it recorded when
        // freight was written.
        freight = in.readParcelable(FreightBean.class.getClassLoader());
        // Rebuilds each element through CarBasePrice.CREATOR, because writeTypedList stores
        // elements without their class names. The result is an ArrayList whatever List type was
        // written.
        freight_base = in.createTypedArrayList(CarBasePrice.CREATOR);
    }

    /**
     * Android's Parcelable mechanism looks up this public static field by name to rebuild a
     * PriceBean; newArray serves when an array of PriceBean is unparcelled.
     */
    public static final Creator<PriceBean> CREATOR = new Creator<PriceBean>() {
        @Override
        public PriceBean createFromParcel(Parcel in) {
            return new PriceBean(in);
        }

        @Override
        public PriceBean[] newArray(int size) {
            return new PriceBean[size];
        }
    };

    public String getPen_type() {
        return pen_type;
    }

    public void setPen_type(String pen_type) {
        this.pen_type = pen_type;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getCenter_gps() {
        return center_gps;
    }

    public void setCenter_gps(String center_gps) {
        this.center_gps = center_gps;
    }

    public String getStart_loot_time() {
        return start_loot_time;
    }

    public void setStart_loot_time(String start_loot_time) {
        this.start_loot_time = start_loot_time;
    }

    public String getEnd_loot_time() {
        return end_loot_time;
    }

    public void setEnd_loot_time(String end_loot_time) {
        this.end_loot_time = end_loot_time;
    }

    /**
     * Returned as text, so arithmetic on the start price needs a parse first.
     */
    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getStart_length() {
        return start_length;
    }

    public void setStart_length(String start_length) {
        this.start_length = start_length;
    }

    public String getEvery_price() {
        return every_price;
    }

    public void setEvery_price(String every_price) {
        this.every_price = every_price;
    }

    public String getBeyond_price() {
        return beyond_price;
    }

    public void setBeyond_price(String beyond_price) {
        this.beyond_price = beyond_price;
    }

    public String getBeyond_length() {
        return beyond_length;
    }

    public void setBeyond_length(String beyond_length) {
        this.beyond_length = beyond_length;
    }

    public String getThird_price() {
        return third_price;
    }

    public void setThird_price(String third_price) {
        this.third_price = third_price;
    }

    public String getThird_length() {
        return third_length;
    }

    public void setThird_length(String third_length) {
        this.third_length = third_length;
    }

    public String getFourth_price() {
        return fourth_price;
    }

    public void setFourth_price(String fourth_price) {
        this.fourth_price = fourth_price;
    }

    public String getFourth_length() {
        return fourth_length;
    }

    public void setFourth_length(String fourth_length) {
        this.fourth_length = fourth_length;
    }

    public String getRoute_distance_arr() {
        return route_distance_arr;
    }

    public void setRoute_distance_arr(String route_distance_arr) {
        this.route_distance_arr = route_distance_arr;
    }

    public String getNeed_start() {
        return need_start;
    }

    public void setNeed_start(String need_start) {
        this.need_start = need_start;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCalc_info() {
        return calc_info;
    }

    public void setCalc_info(String calc_info) {
        this.calc_info = calc_info;
    }

    public String getUnchanged() {
        return unchanged;
    }

    public void setUnchanged(String unchanged) {
        this.unchanged = unchanged;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getUpprice_state() {
        return upprice_state;
    }

    public void setUpprice_state(String upprice_state) {
        this.upprice_state = upprice_state;
    }

    public String getIncprice() {
        return incprice;
    }

    public void setIncprice(String incprice) {
        this.incprice = incprice;
    }

    public String getCar_add_price() {
        return car_add_price;
    }

    public void setCar_add_price(String car_add_price) {
        this.car_add_price = car_add_price;
    }

    public String getFree_weight() {
        return free_weight;
    }

    public void setFree_weight(String free_weight) {
        this.free_weight = free_weight;
    }

    public String getWeight_every_price() {
        return weight_every_price;
    }

    public void setWeight_every_price(String weight_every_price) {
        this.weight_every_price = weight_every_price;
    }

    public String getWeight_price() {
        return weight_price;
    }

    public void setWeight_price(String weight_price) {
        this.weight_price = weight_price;
    }

    public String getPerc() {
        return perc;
    }

    public void setPerc(String perc) {
        this.perc = perc;
    }

    public String getTricycle_add_price() {
        return tricycle_add_price;
    }

    public void setTricycle_add_price(String tricycle_add_price) {
        this.tricycle_add_price = tricycle_add_price;
    }

    public String getShangpinfei() {
        return shangpinfei;
    }

    public void setShangpinfei(String shangpinfei) {
        this.shangpinfei = shangpinfei;
    }

    public String getSpringprice() {
        return springprice;
    }

    public void setSpringprice(String springprice) {
        this.springprice = springprice;
    }

    public String getPushprice() {
        return pushprice;
    }

    public void setPushprice(String pushprice) {
        this.pushprice = pushprice;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Unlike the String amounts, the coupon value is a float and reads 0.0f when never set.
     */
    public float getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(float coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getPrice_id() {
        return price_id;
    }

    public void setPrice_id(String price_id) {
        this.price_id = price_id;
    }

    public FreightBean getFreight() {
        return freight;
    }

    public void setFreight(FreightBean freight) {
        this.freight = freight;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it change this bean.
     */
    public List<CarBasePrice> getFreight_base() {
        return freight_base;
    }

    public void setFreight_base(List<CarBasePrice> freight_base) {
        this.freight_base = freight_base;
    }

    /**
     * Returns 0 because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the fixed order the Parcel constructor reads, so any new field must be
     * added at the matching position in both places. flags is passed on to freight so the nested
     * bean writes under the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pen_type);
        dest.writeString(radius);
        dest.writeString(center_gps);
        dest.writeString(start_loot_time);
        dest.writeString(end_loot_time);
        dest.writeString(start_price);
        dest.writeString(start_length);
        dest.writeString(every_price);
        dest.writeString(beyond_price);
        dest.writeString(beyond_length);
        dest.writeString(third_price);
        dest.writeString(third_length);
        dest.writeString(fourth_price);
        dest.writeString(fourth_length);
        dest.writeString(route_distance_arr);
        dest.writeString(need_start);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(calc_info);
        dest.writeString(unchanged);
        dest.writeString(business);
        dest.writeString(price);
        dest.writeString(length);
        dest.writeString(upprice_state);
        dest.writeString(incprice);
        dest.writeString(car_add_price);
        dest.writeString(free_weight);
        dest.writeString(weight_every_price);
        dest.writeString(weight_price);
        dest.writeString(perc);
        dest.writeString(tricycle_add_price);
        dest.writeString(shangpinfei);
        dest.writeString(springprice);
        dest.writeString(pushprice);
        dest.writeString(total);
        dest.writeFloat(coupon_price);
        dest.writeFloat(out_start_price);
        dest.writeString(price_id);
        dest.writeParcelable(freight, flags);
        // Writes the element count and then each element's own fields, without class names, which
        // is why the read side must name CarBasePrice.CREATOR.
        dest.writeTypedList(freight_base);
    }
}
