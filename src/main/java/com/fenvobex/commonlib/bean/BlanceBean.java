/*
 * Plain mutable holder for one set of account figures: two counts kept as int and thirteen values
 * kept as String, each read and written only through its own getter and setter pair. No method
 * checks, parses or converts anything, so a String field is null until set and any number inside
 * it stays text for the caller to parse.
 */
package com.fenvobex.commonlib.bean;

/**
 * 余额实体
 */

public class BlanceBean {
    /**
     * An int, so an unset count reads as 0 rather than null; no setter here rejects negative
     * values.
     */
    private int total_coupon_count;
    private int mall_coupon_count;
    private String recharge_free;
    private String balance;
    private String pay_password;
    private String total_income;
    private String total_expenses;
    private String integral;
    private String total_integral;
    private String free;
    private String freeze;
    private String bond;
    private String user_id;
    /**
     * Held as a String, unlike the two int counts above, so it is null when unset and must be
     * parsed before any arithmetic with them.
     */
    private String coupon_count;
    private String withdraw_show;

    public int getTotal_coupon_count() {
        return total_coupon_count;
    }

    public void setTotal_coupon_count(int total_coupon_count) {
        this.total_coupon_count = total_coupon_count;
    }

    public int getMall_coupon_count() {
        return mall_coupon_count;
    }

    public void setMall_coupon_count(int mall_coupon_count) {
        this.mall_coupon_count = mall_coupon_count;
    }

    public String getRecharge_free() {
        return recharge_free;
    }

    public void setRecharge_free(String recharge_free) {
        this.recharge_free = recharge_free;
    }

    /**
     * Returns the stored text unchanged; a caller expecting a number must handle null and
     * non-numeric text itself.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPay_password() {
        return pay_password;
    }

    /**
     * Stores the given string as is, with no check on its form.
     */
    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public String getTotal_income() {
        return total_income;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }

    public String getTotal_expenses() {
        return total_expenses;
    }

    public void setTotal_expenses(String total_expenses) {
        this.total_expenses = total_expenses;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getTotal_integral() {
        return total_integral;
    }

    public void setTotal_integral(String total_integral) {
        this.total_integral = total_integral;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    public String getWithdraw_show() {
        return withdraw_show;
    }

    public void setWithdraw_show(String withdraw_show) {
        this.withdraw_show = withdraw_show;
    }
}
