/*
 * Mutable value object for one vehicle's pricing: an int type and five price strings, which can be
 * written to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor define
 * the layout together, one int followed by five strings, and CREATOR rebuilds an instance by
 * calling that constructor.
 */
package com.fenvobex.commonlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆基础费用信息对象
 */
public class CarBasePrice implements Parcelable {
    /**
     * 车型
     */
    private int car_type;
    /**
     * Prices are held as text, so they go into and come out of the parcel exactly as stored, null
     * included.
     */
    private String car_price;
    private String start_price;
    private String every_start_storey_price;
    private String every_end_storey_price;
    private String every_big_object_price;

    public CarBasePrice() {
    }


    /**
     * Reads values in the exact order writeToParcel writes them, car_type first as an int; a field
     * added to one side but not the other shifts every later read.
     */
    protected CarBasePrice(Parcel in) {
        car_type = in.readInt();
        car_price = in.readString();
        start_price = in.readString();
        every_start_storey_price = in.readString();
        every_end_storey_price = in.readString();
        every_big_object_price = in.readString();
    }


    public int getCar_type() {
        return car_type;
    }

    public void setCar_type(int car_type) {
        this.car_type = car_type;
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

    public static final Parcelable.Creator<CarBasePrice> CREATOR = new Parcelable.Creator<CarBasePrice>() {
        @Override
        public CarBasePrice createFromParcel(Parcel in) {
            return new CarBasePrice(in);
        }

        @Override
        public CarBasePrice[] newArray(int size) {
            return new CarBasePrice[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero states that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror the Parcel constructor field for field and type for type.
        dest.writeInt(car_type);
        dest.writeString(car_price);
        dest.writeString(start_price);
        dest.writeString(every_start_storey_price);
        dest.writeString(every_end_storey_price);
        dest.writeString(every_big_object_price);
    }
}
