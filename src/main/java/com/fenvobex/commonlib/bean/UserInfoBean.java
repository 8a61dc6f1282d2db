/*
 * Carries the identifiers a login returns: the user id and token, plus the id and nickname of the
 * enterprise account, all as plain strings with no checks.
 */
package com.fenvobex.commonlib.bean;

/**
 * 登录结果
 */
public class UserInfoBean {
    private String user_id;
    private String user_token;
    /**
     * The enterprise fields stay null unless they are set, so callers must check them before use.
     */
    private String enterprise_user_id;
    private String enterprise_nick;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getEnterprise_user_id() {
        return enterprise_user_id;
    }

    public void setEnterprise_user_id(String enterprise_user_id) {
        this.enterprise_user_id = enterprise_user_id;
    }

    public String getEnterprise_nick() {
        return enterprise_nick;
    }

    public void setEnterprise_nick(String enterprise_nick) {
        this.enterprise_nick = enterprise_nick;
    }
}
