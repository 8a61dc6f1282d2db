/*
 * Mutable holder of six price strings, one freight amount plus the same five price fields
 * CarBasePrice has, that can be written to and rebuilt from an Android Parcel. writeToParcel and
 * the protected Parcel constructor share one fixed order of six strings, and CREATOR calls that
 * constructor to rebuild an instance.
 */
package com.fenvobex.commonlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FreightBean implements Parcelable {

    /**
     * Unlike CarBasePrice, whose first parcel slot is the int car_type, this layout starts with a
     * string, so a parcel written by one class cannot be read by the other's CREATOR.
     */
    private String freight_price;
    private String car_price;
    private String start_price;
    private String every_start_storey_price;
    private String every_end_storey_price;
    private String every_big_object_price;

    public String getFreight_price() {
        return freight_price;
    }

    public void setFreight_price(String freight_price) {
        this.freight_price = freight_price;
    }

    public String getCar_price() {
        return car_price;
    }

    public void setCar_price(String car_price) {
        this.car_price = car_price;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getEvery_start_storey_price() {
        return every_start_storey_price;
    }

    public void setEvery_start_storey_price(String every_start_storey_price) {
        this.every_start_storey_price = every_start_storey_price;
    }

    public String getEvery_end_storey_price() {
        return every_end_storey_price;
    }

    public void setEvery_end_storey_price(String every_end_storey_price) {
        this.every_end_storey_price = every_end_storey_price;
    }

    public String getEvery_big_object_price() {
        return every_big_object_price;
    }

    public void setEvery_big_object_price(String every_big_object_price) {
        this.every_big_object_price = every_big_object_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the constructor's read order; inserting a field here without
        // doing the same there shifts every later value into the wrong field.
        dest.writeString(this.freight_price);
        dest.writeString(this.car_price);
        dest.writeString(this.start_price);
        dest.writeString(this.every_start_storey_price);
        dest.writeString(this.every_end_storey_price);
        dest.writeString(this.every_big_object_price);
    }

    /**
     * Leaves all six prices null until setters run.
     */
    public FreightBean() {
    }

    protected FreightBean(Parcel in) {
        this.freight_price = in.readString();
        this.car_price = in.readString();
        this.start_price = in.readString();
        this.every_start_storey_price = in.readString();
        this.every_end_storey_price = in.readString();
        this.every_big_object_price = in.readString();
    }

    public static final Parcelable.Creator<FreightBean> CREATOR = new Parcelable.Creator<FreightBean>() {
        @Override
        public FreightBean createFromParcel(Parcel source) {
            return new FreightBean(source);
        }

        @Override
        public FreightBean[] newArray(int size) {
            // Returns a new array of the given length with every slot null.
            return new FreightBean[size];
        }
    };
}
