/*
 * Data holder for a withdrawal account, an id and its account number, both kept as strings.
 */
package com.fenvobex.commonlib.bean;

/**
 * 提现账户（支付宝）
 */
public class AccountBean {
    private String id;
    private String account_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount_num() {
        return account_num;
    }

    public void setAccount_num(String account_num) {
        this.account_num = account_num;
    }
}
