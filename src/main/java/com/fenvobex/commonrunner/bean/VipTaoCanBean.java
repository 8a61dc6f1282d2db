/*
 * Holds three Strings, a time type code, a name for that time type and a price, each with a plain
 * getter and setter; none of them is parsed or checked.
 */
package com.fenvobex.commonrunner.bean;

public class VipTaoCanBean {
    private String time_type;
    private String price;
    private String time_type_name;

    public String getTime_type() {
        return time_type;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime_type_name() {
        return time_type_name;
    }

    public void setTime_type_name(String time_type_name) {
        this.time_type_name = time_type_name;
    }
}
