/*
 * Holds the parsed answer to the user's referral query: the total reward already earned, plus one
 * ListBean for each referred user. Every field is a String, so amounts and times are kept exactly
 * as they arrived and must be parsed before any arithmetic.
 */
package com.fenvobex.commonlib.bean;

import java.util.List;

/**
 * 我的推荐（getUserShare）：已得奖励和被推荐人列表
 */
public class ShareBean {
    /**
     * The total reward kept as text, so comparing or adding amounts needs a numeric parse first.
     */
    private String coupon_money_gets;
    /**
     * Stays null when nothing sets it, so check it before iterating.
     */
    private List<ListBean> list;

    public String getCoupon_money_gets() {
        return coupon_money_gets;
    }

    public void setCoupon_money_gets(String coupon_money_gets) {
        this.coupon_money_gets = coupon_money_gets;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一个被推荐人：昵称、手机号、注册时间、给我的奖励
     */
    public static class ListBean {
        private String nick;
        private String phone;
        private String add_time;
        /**
         * The reward from this one referred user, kept as text like the total above it.
         */
        private String money;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
