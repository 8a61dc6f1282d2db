/*
 * Holds one insurance record as four strings (order number, policy number, electronic policy
 * address and insuring time), with a plain getter and setter for each field.
 */
package com.fenvobex.commonrunner.bean;

/**
 * One insurance policy from the insurance history (Api&c=Insurance&a=index, getInsuranceHistory).
 */
public class BaoDanBean {
    private String order_id;//订单号
    private String policy_no;//保单号
    private String epolicy_url;//电子保单地址
    /**
     * Kept as the string the server sends; nothing here parses it into a date.
     */
    private String add_time;//投保时间

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPolicy_no() {
        return policy_no;
    }

    public void setPolicy_no(String policy_no) {
        this.policy_no = policy_no;
    }

    public String getEpolicy_url() {
        return epolicy_url;
    }

    public void setEpolicy_url(String epolicy_url) {
        this.epolicy_url = epolicy_url;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
