/*
 * Data holder for one account history row. Every value is a string.
 */
package com.fenvobex.commonlib.bean;

/**
 * 账户明细的一行（getUserBillList）：money 带正负号，balance 为变动后的余额
 */
public class BlanceDetailBean {
    /**
     * Stored as text, so the adapter shows the sign exactly as it came; arithmetic needs parsing
     * first.
     */
    private String money;
    private String remark;
    private String balance;
    private String add_time;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
