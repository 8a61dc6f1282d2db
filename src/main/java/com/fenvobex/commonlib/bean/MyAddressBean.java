/*
 * Holds an address record as twenty-seven string fields covering ids, names, coordinates, contact
 * details, end-point values and two distances. It implements Parcelable so the record can be
 * passed between Android components, and its accessors only read and assign the private fields.
 * writeToParcel and the Parcel constructor share one hand-written field sequence that differs from
 * the declaration order, so serialization depends on those two lists matching, not on how the
 * fields are declared. CREATOR, which getCREATOR also returns, is the entry point Android uses to
 * rebuild instances.
 */
package com.fenvobex.commonlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyAddressBean implements Parcelable {
    /**
     * Every field is a string, coordinates and distances included, so any arithmetic on latitude,
     * longitude or the distances requires the caller to parse them first. Each field is null after
     * the no-argument constructor.
     */
    private String addr;
    private String addr_detail;
    private String addr_id;
    private String city_id;
    private String city_name;
    private String gps;
    private String create_time;
    private String delete;
    private String district_id;
    private String district_name;
    private String detail;
    /**
     * twonship is kept apart from township_id and township_name and has its own parcel slot, right
     * after end_location.
     */
    private String twonship;
    private String township_id;
    /**
     * name and order_id sit among the address fields in the declarations, but they are parceled
     * together right after twonship.
     */
    private String name ;
    private String order_id ;
    private String township_name;
    private String end_address;
    private String end_city;
    private String end_location;
    private String phone;
    private String user_id;
    private String receiver;
    private String latitude;
    private String longitude;

    /**
     * These three fields are declared apart from the rest and are also the last three values
     * written and read: line_distance, route_distance, then address.
     */
    private String line_distance;
    private String route_distance;
    private String address;

    public MyAddressBean() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the same static CREATOR instance, so callers can reach it through a method.
     */
    public static Creator<MyAddressBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Restores the fields in the order writeToParcel wrote them, which is not declaration order.
     * township_id and township_name follow detail, latitude and longitude come next, and twonship,
     * name and order_id are read only after the end_* values. Moving or inserting a single read
     * shifts every later value into the wrong field; reading name before twonship, for example,
     * would swap those two.
     */
    protected MyAddressBean(Parcel in) {
        addr = in.readString();
        addr_detail = in.readString();
        addr_id = in.readString();
        city_id = in.readString();
        city_name = in.readString();
        gps = in.readString();
        create_time = in.readString();
        delete = in.readString();
        district_id = in.readString();
        district_name = in.readString();
        detail = in.readString();
        township_id = in.readString();
        township_name = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        phone = in.readString();
        receiver = in.readString();
        user_id = in.readString();
        end_city = in.readString();
        end_address = in.readString();
        end_location = in.readString();
        twonship = in.readString();
        name = in.readString();
        order_id = in.readString();
        line_distance = in.readString();
        route_distance = in.readString();
        address = in.readString();
    }




    /**
     * Android calls createFromParcel to rebuild a bean through the protected constructor; newArray
     * returns an array of the given size whose slots are all null.
     */
    public static final Creator<MyAddressBean> CREATOR = new Creator<MyAddressBean>() {
        @Override
        public MyAddressBean createFromParcel(Parcel in) {
            return new MyAddressBean(in);
        }

        @Override
        public MyAddressBean[] newArray(int size) {
            return new MyAddressBean[size];
        }
    };

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAddr_detail() {
        return addr_detail;
    }

    public void setAddr_detail(String addr_detail) {
        this.addr_detail = addr_detail;
    }

    public String getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTwonship() {
        return twonship;
    }

    public void setTwonship(String twonship) {
        this.twonship = twonship;
    }

    public String getTownship_id() {
        return township_id;
    }

    public void setTownship_id(String township_id) {
        this.township_id = township_id;
    }

    public String getTownship_name() {
        return township_name;
    }

    public void setTownship_name(String township_name) {
        this.township_name = township_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getLine_distance() {
        return line_distance;
    }

    public void setLine_distance(String line_distance) {
        this.line_distance = line_distance;
    }

    public String getRoute_distance() {
        return route_distance;
    }

    public void setRoute_distance(String route_distance) {
        this.route_distance = route_distance;
    }

    /**
     * Zero means the parcel holds no file descriptors; only strings are written here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twenty-seven fields as strings in the fixed sequence the Parcel constructor
     * reads; a null field is written as null and read back as null. A new field must go in the
     * same position in both places, for example appended after address, so the existing positions
     * stay unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addr);
        dest.writeString(addr_detail);
        dest.writeString(addr_id);
        dest.writeString(city_id);
        dest.writeString(city_name);
        dest.writeString(gps);
        dest.writeString(create_time);
        dest.writeString(delete);
        dest.writeString(district_id);
        dest.writeString(district_name);
        dest.writeString(detail);
        dest.writeString(township_id);
        dest.writeString(township_name);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(phone);
        dest.writeString(receiver);
        dest.writeString(user_id);
        dest.writeString(end_city);
        dest.writeString(end_address);
        dest.writeString(end_location);
        dest.writeString(twonship);
        dest.writeString(name);
        dest.writeString(order_id);
        dest.writeString(line_distance);
        dest.writeString(route_distance);
        dest.writeString(address);
    }
}
