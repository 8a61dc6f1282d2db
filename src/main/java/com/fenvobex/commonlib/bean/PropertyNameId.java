/*
 * Carries one id, name and checked flag, all as strings, as a Parcelable that PropertyBean nests
 * in a typed list. The three values go into the parcel in the order id, name, flag, and the Parcel
 * constructor reads them in that same order.
 */
package com.fenvobex.commonlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertyNameId implements Parcelable {

    private String property_id;
    private String property_name;
    /**
     * ischecked is a String, not a boolean, so test it with equals and expect null when unset.
     */
    private String ischecked;

    public String getProperty_id() {
        return property_id;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getIschecked() {
        return ischecked;
    }

    public void setIschecked(String ischecked) {
        this.ischecked = ischecked;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(property_id);
        dest.writeString(property_name);
        dest.writeString(ischecked);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PropertyNameId> CREATOR = new Creator<PropertyNameId>() {
        @Override
        public PropertyNameId createFromParcel(Parcel in) {
            return new PropertyNameId(in);
        }

        @Override
        public PropertyNameId[] newArray(int size) {
            return new PropertyNameId[size];
        }
    };

    /**
     * Reads in write order; a field added here must be written at the same spot in writeToParcel.
     */
    protected PropertyNameId(Parcel is) {
        property_id = is.readString();
        property_name = is.readString();
        ischecked = is.readString();
    }
    public PropertyNameId() {
    }
}
