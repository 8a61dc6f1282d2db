/*
 * Carries one complaint record as thirteen String fields and implements Parcelable so it can be
 * put in an Intent or Bundle. writeToParcel and the Parcel constructor write and read the fields
 * in one fixed order. CREATOR is the static hook Android uses to rebuild instances and arrays from
 * a Parcel.
 */
package com.fenvobex.commonrunner.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RunnerComplaintBean implements Parcelable {
    private String order_id;
    private String user_id;
    /**
     * Raw time value; RunnerComplaintAdapter formats it through DateUtils.TimeToData before
     * showing it.
     */
    private String add_time;
    private String complaint_type;
    private String complaint_content;
    private String pic_url;
    /**
     * Status code that RunnerComplaintAdapter maps from "1", "2" and "3" to labels. It calls
     * equals on this value, so it should not be null there.
     */
    private String state;
    private String reply_time;
    private String reply_content;

    private String start_address;
    private String start_location;
    private String end_address;
    private String end_location;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getComplaint_type() {
        return complaint_type;
    }

    public void setComplaint_type(String complaint_type) {
        this.complaint_type = complaint_type;
    }

    public String getComplaint_content() {
        return complaint_content;
    }

    public void setComplaint_content(String complaint_content) {
        this.complaint_content = complaint_content;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getStart_location() {
        return start_location;
    }

    public void setStart_location(String start_location) {
        this.start_location = start_location;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getEnd_location() {
        return end_location;
    }

    public void setEnd_location(String end_location) {
        this.end_location = end_location;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.user_id);
        dest.writeString(this.add_time);
        dest.writeString(this.complaint_type);
        dest.writeString(this.complaint_content);
        dest.writeString(this.pic_url);
        dest.writeString(this.state);
        dest.writeString(this.reply_time);
        dest.writeString(this.reply_content);
        dest.writeString(this.start_address);
        dest.writeString(this.start_location);
        dest.writeString(this.end_address);
        dest.writeString(this.end_location);
    }


    /**
     * Leaves every field null; values are filled in later through the setters.
     */
    public RunnerComplaintBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; framework code reaches it
     * through CREATOR.
     */
    protected RunnerComplaintBean(Parcel in) {
        this.order_id = in.readString();
        this.user_id = in.readString();
        this.add_time = in.readString();
        this.complaint_type = in.readString();
        this.complaint_content = in.readString();
        this.pic_url = in.readString();
        this.state = in.readString();
        this.reply_time = in.readString();
        this.reply_content = in.readString();
        this.start_address = in.readString();
        this.start_location = in.readString();
        this.end_address = in.readString();
        this.end_location = in.readString();
    }

    /**
     * Must be public, static and named CREATOR for Android to find it. newArray only allocates an
     * array whose slots are null.
     */
    public static final Parcelable.Creator<RunnerComplaintBean> CREATOR = new Parcelable.Creator<RunnerComplaintBean>() {
        @Override
        public RunnerComplaintBean createFromParcel(Parcel source) {
            return new RunnerComplaintBean(source);
        }

        @Override
        public RunnerComplaintBean[] newArray(int size) {
            return new RunnerComplaintBean[size];
        }
    };
}
