package com.fenvobex.commonrunner.bean;

/**
 * One rider clothing check. state: 1 待拍照, 2 审核中, 3 审核通过, 4 审核未通过. is_up is a UI flag only
 * (the row is collapsed), never sent by the server.
 */
public class ZZCheckBean {
    private String state;
    private String fine_price;//扣除保证金
    private String reason;
    private String pic_url;
    private String start_time;
    private boolean is_up;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFine_price() {
        return fine_price;
    }

    public void setFine_price(String fine_price) {
        this.fine_price = fine_price;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public boolean isIs_up() {
        return is_up;
    }

    public void setIs_up(boolean is_up) {
        this.is_up = is_up;
    }
}
