/*
 * Carries one rating as six strings, with a getter and setter for each field. RunnerPJAdapter
 * reads nick, head_pic, general, content and add_time from it to fill a row.
 */
package com.fenvobex.commonrunner.bean;

/**
 * One rating a customer gave the driver: score (general, 1-5), text and time (unix seconds).
 */
public class RunnerPJBean {
    private String order_id;
    private String nick;//评价人
    private String head_pic;
    /**
     * Stays a string. RunnerPJAdapter parses it with Integer.valueOf and maps 4 and above to 好评, 3
     * to 中评 and lower values to 差评.
     */
    private String general;//评分
    private String content;//评价内容
    /**
     * Passed as is to DateUtils.TimeToData when the row is shown.
     */
    private String add_time;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getGeneral() {
        return general;
    }

    public void setGeneral(String general) {
        this.general = general;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
