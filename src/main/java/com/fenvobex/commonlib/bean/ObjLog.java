/*
 * Stores one log entry tied to an order and a user, keeping the operation and the state each as a
 * value plus a display name, all as strings. It implements Parcelable: writeToParcel writes the
 * eight fields in declaration order, and the Parcel constructor, invoked through CREATOR, reads
 * them back in the same order. The accessors only get and set the private fields.
 */
package com.fenvobex.commonlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjLog implements Parcelable {
    private String log_id;
    private String order_id;
    private String user_id;
    private String add_time;
    private String operate;
    private String operate_name;
    private String state;
    private String state_name;

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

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

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getOperate_name() {
        return operate_name;
    }

    public void setOperate_name(String operate_name) {
        this.operate_name = operate_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes log_id first and state_name last; a null string is written as null and restored as
     * null, so unset fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.log_id);
        dest.writeString(this.order_id);
        dest.writeString(this.user_id);
        dest.writeString(this.add_time);
        dest.writeString(this.operate);
        dest.writeString(this.operate_name);
        dest.writeString(this.state);
        dest.writeString(this.state_name);
    }

    public ObjLog() {
    }

    /**
     * Must read in the order writeToParcel wrote. Swapping two reads, such as operate and
     * operate_name, silently exchanges their values because the Parcel stores no field names.
     */
    protected ObjLog(Parcel in) {
        this.log_id = in.readString();
        this.order_id = in.readString();
        this.user_id = in.readString();
        this.add_time = in.readString();
        this.operate = in.readString();
        this.operate_name = in.readString();
        this.state = in.readString();
        this.state_name = in.readString();
    }

    /**
     * newArray returns an array of the requested size with every element null.
     */
    public static final Parcelable.Creator<ObjLog> CREATOR = new Parcelable.Creator<ObjLog>() {
        @Override
        public ObjLog createFromParcel(Parcel source) {
            return new ObjLog(source);
        }

        @Override
        public ObjLog[] newArray(int size) {
            return new ObjLog[size];
        }
    };
}
