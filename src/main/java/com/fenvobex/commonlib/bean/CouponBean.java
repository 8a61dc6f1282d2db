/*
 * Mutable record of one coupon entry as a set of string fields plus an int count, made Parcelable
 * so it can be written to and rebuilt from an Android Parcel. writeToParcel flattens twenty-three
 * strings and then coupon_count, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order. No method interprets the values: times, amounts and state
 * stay as the text they were set to.
 */
package com.fenvobex.commonlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponBean implements Parcelable {

    /**
     * Every String field is null until a setter fills it or it is read from a parcel.
     */
    private String user_coupon_id;
    private String user_id;
    private String coupon_id;
    private String start_time;
    private String end_time;
    private String order_id;
    /**
     * Kept as free text; nothing here restricts it to a fixed set of values.
     */
    private String state;
    private String use_time;
    private String real_cut;
    private String coupon_name;
    private String images;
    private String type;
    private String discount;
    private String cut;
    /**
     * Held separately from start_time and end_time, and parcelled right after cut as the fifteenth
     * and sixteenth strings.
     */
    private String start_day_time;
    private String end_day_time;


    /**
     * Fields from here down to can_cut_money are written seventeenth through twenty-third, after
     * end_day_time.
     */
    private String add_time;
    private String finish_time;
    private String get_order_id;
    private String get_user_id;
    private String rand_cut;
    private String order_type;
    private String can_cut_money;
    /**
     * The only non-String field; it defaults to 0 when unset and is parcelled last, with writeInt
     * and readInt.
     */
    private int coupon_count;



    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }


    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getGet_order_id() {
        return get_order_id;
    }

    public void setGet_order_id(String get_order_id) {
        this.get_order_id = get_order_id;
    }

    public String getGet_user_id() {
        return get_user_id;
    }

    public void setGet_user_id(String get_user_id) {
        this.get_user_id = get_user_id;
    }

    public String getRand_cut() {
        return rand_cut;
    }

    public void setRand_cut(String rand_cut) {
        this.rand_cut = rand_cut;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getCan_cut_money() {
        return can_cut_money;
    }

    public void setCan_cut_money(String can_cut_money) {
        this.can_cut_money = can_cut_money;
    }

    public String getStart_day_time() {
        return start_day_time;
    }

    public void setStart_day_time(String start_day_time) {
        this.start_day_time = start_day_time;
    }

    public String getEnd_day_time() {
        return end_day_time;
    }

    public void setEnd_day_time(String end_day_time) {
        this.end_day_time = end_day_time;
    }

    public String getUser_coupon_id() {
        return user_coupon_id;
    }

    public void setUser_coupon_id(String user_coupon_id) {
        this.user_coupon_id = user_coupon_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getReal_cut() {
        return real_cut;
    }

    public void setReal_cut(String real_cut) {
        this.real_cut = real_cut;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCut() {
        return cut;
    }

    public void setCut(String cut) {
        this.cut = cut;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twenty-three writeString calls come first in declaration order, then the single
        // writeInt; the Parcel constructor depends on this exact sequence of 24 values.
        dest.writeString(this.user_coupon_id);
        dest.writeString(this.user_id);
        dest.writeString(this.coupon_id);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.order_id);
        dest.writeString(this.state);
        dest.writeString(this.use_time);
        dest.writeString(this.real_cut);
        dest.writeString(this.coupon_name);
        dest.writeString(this.images);
        dest.writeString(this.type);
        dest.writeString(this.discount);
        dest.writeString(this.cut);
        dest.writeString(this.start_day_time);
        dest.writeString(this.end_day_time);
        dest.writeString(this.add_time);
        dest.writeString(this.finish_time);
        dest.writeString(this.get_order_id);
        dest.writeString(this.get_user_id);
        dest.writeString(this.rand_cut);
        dest.writeString(this.order_type);
        dest.writeString(this.can_cut_money);
        // Written last; the reader expects the int at this position, so moving it would misalign
        // every value after the change.
        dest.writeInt(this.coupon_count);
    }

    /**
     * No-argument constructor leaves every String null and coupon_count 0, for callers that fill
     * the bean through setters.
     */
    public CouponBean() {
    }

    /**
     * Rebuilds a coupon from a parcel made by writeToParcel; for example the fourth read fills
     * start_time because start_time was the fourth string written. A null written by writeString
     * comes back as null.
     */
    protected CouponBean(Parcel in) {
        this.user_coupon_id = in.readString();
        this.user_id = in.readString();
        this.coupon_id = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.order_id = in.readString();
        this.state = in.readString();
        this.use_time = in.readString();
        this.real_cut = in.readString();
        this.coupon_name = in.readString();
        this.images = in.readString();
        this.type = in.readString();
        this.discount = in.readString();
        this.cut = in.readString();
        this.start_day_time = in.readString();
        this.end_day_time = in.readString();
        this.add_time = in.readString();
        this.finish_time = in.readString();
        this.get_order_id = in.readString();
        this.get_user_id = in.readString();
        this.rand_cut = in.readString();
        this.order_type = in.readString();
        this.can_cut_money = in.readString();
        // Reads the trailing int only after all 23 strings are consumed.
        this.coupon_count = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor so the read order lives in one place.
            return new CouponBean(source);
        }

        @Override
        public CouponBean[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new CouponBean[size];
        }
    };
}
