/*
 * Data holder for a pushed order message. It carries the order id, the message text and the
 * message type as strings.
 */
package com.fenvobex.commonlib.bean;

/**
 * 友盟推送的订单消息（EventBus 发给首页）
 */
public class EventOrderMsgBean {
    private String order_id;
    private String message;
    private String msg_type;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }
}
