/*
 * Data holder for an order complaint. It holds a string state, the complaint text, feedback, a
 * remark and a list of image addresses.
 */
package com.fenvobex.commonlib.bean;

import java.util.ArrayList;

/**
 * 订单的投诉：state "0" 投诉中 / "1" 投诉成功 / "2" 投诉拒绝
 */
public class ComplaintBean {
    private String state;
    private String content;
    private String feedback;
    private String remark;
    /**
     * May be null when no images were given; the getter returns the stored list itself.
     */
    private ArrayList<String> images;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
