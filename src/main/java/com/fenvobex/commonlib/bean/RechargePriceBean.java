/*
 * Holds one recharge option: an activity id, the recharge and gift amounts as text, and a boolean
 * selection flag that defaults to false.
 */
package com.fenvobex.commonlib.bean;

public class RechargePriceBean {

    private String activity_id;
    private boolean is_checked;
    private String recharge_price;
    private String gift_price;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    /**
     * The getter is named is_checked() rather than following the isX or getX pattern, so tools
     * that pair accessors by name may not match it with setIs_checked.
     */
    public boolean is_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    public String getRecharge_price() {
        return recharge_price;
    }

    public void setRecharge_price(String recharge_price) {
        this.recharge_price = recharge_price;
    }

    public String getGift_price() {
        return gift_price;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }
}
