/*
 * Groups a title, a property title, a list of PropertyNameId entries and a list of plain strings,
 * and lets the group cross component boundaries as a Parcelable. The parcel order is title, list,
 * property_title, property_name, which differs from the field declaration order. The Parcel
 * constructor and writeToParcel must keep that same order.
 */
package com.fenvobex.commonlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PropertyBean implements Parcelable {

    private String            title;
    private String            property_title;
    /**
     * list and property_name are separate lists; nothing here keeps them the same length or
     * matches their entries.
     */
    private List<PropertyNameId> list;
    private List<String>         property_name;

    public PropertyBean() {
    }

    protected PropertyBean(Parcel in) {
        title = in.readString();
        list = in.createTypedArrayList(PropertyNameId.CREATOR);
        property_title = in.readString();
        property_name = in.createStringArrayList();
    }

    public static final Creator<PropertyBean> CREATOR = new Creator<PropertyBean>() {
        @Override
        public PropertyBean createFromParcel(Parcel in) {
            return new PropertyBean(in);
        }

        @Override
        public PropertyBean[] newArray(int size) {
            return new PropertyBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PropertyNameId> getList() {
        return list;
    }

    public void setList(List<PropertyNameId> list) {
        this.list = list;
    }

    public String getProperty_title() {
        return property_title;
    }

    public void setProperty_title(String property_title) {
        this.property_title = property_title;
    }

    public List<String> getProperty_name() {
        return property_name;
    }

    public void setProperty_name(List<String> property_name) {
        this.property_name = property_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(list);
        dest.writeString(property_title);
        // writeStringList pairs with createStringArrayList on the read side; a null list
        // round-trips as null.
        dest.writeStringList(property_name);
    }
}
