/*
 * Holds a complaint text and a pickup state as strings that start out null, with plain getters and
 * setters and no check on either value.
 */
package com.fenvobex.commonlib.bean;

public class PickUpComplaintBean {
    private String complaint_content;
    private String pickup_state;

    public String getPickup_state() {
        return pickup_state;
    }

    public void setPickup_state(String pickup_state) {
        this.pickup_state = pickup_state;
    }

    public String getComplaint_content() {
        return complaint_content;
    }

    public void setComplaint_content(String complaint_content) {
        this.complaint_content = complaint_content;
    }
}
