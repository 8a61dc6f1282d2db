/*
 * Holds one goods variant: string price, fee and stock fields next to typed float and int variant
 * fields, plus ids, names and a checked flag. It implements Parcelable by hand. writeToParcel
 * writes the fields in one fixed order, and the protected constructor reads them back in that same
 * order. CREATOR is the entry point Android uses to rebuild instances from a Parcel. The public
 * no-arg constructor lets callers fill an instance through setters instead.
 */
package com.fenvobex.commonlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubGoodsBean implements Parcelable {
    private String price;
    private String packing_fee;
    private String stock;
    private String ischecked;
    private String sub_id;
    private String goods_id;
    private String sub_name;
    private String sub_name1;
    private String sub_name2;
    private float sub_price;
    private String sub_original_price;
    private int sub_stock;
    private float sub_packing_fee;

    /**
     * The read order must match writeToParcel exactly: nine strings, then a float, a string, an
     * int and a float. Moving, adding or removing a field on only one side shifts every later read
     * and puts values into the wrong fields.
     */
    protected SubGoodsBean(Parcel in) {
        price = in.readString();
        packing_fee = in.readString();
        stock = in.readString();
        ischecked = in.readString();
        sub_id = in.readString();
        goods_id = in.readString();
        sub_name = in.readString();
        sub_name1 = in.readString();
        sub_name2 = in.readString();
        sub_price = in.readFloat();
        sub_original_price = in.readString();
        sub_stock = in.readInt();
        sub_packing_fee = in.readFloat();

    }

    /**
     * Android finds this static field by name when unparceling. createFromParcel hands the Parcel
     * to the protected constructor. newArray returns an array of the requested size whose slots
     * are all null.
     */
    public static final Creator<SubGoodsBean> CREATOR = new Creator<SubGoodsBean>() {
        @Override
        public SubGoodsBean createFromParcel(Parcel in) {
            return new SubGoodsBean(in);
        }

        @Override
        public SubGoodsBean[] newArray(int size) {
            return new SubGoodsBean[size];
        }
    };

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPacking_fee() {
        return packing_fee;
    }

    public void setPacking_fee(String packing_fee) {
        this.packing_fee = packing_fee;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getIschecked() {
        return ischecked;
    }

    public void setIschecked(String ischecked) {
        this.ischecked = ischecked;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getSub_name1() {
        return sub_name1;
    }

    public void setSub_name1(String sub_name1) {
        this.sub_name1 = sub_name1;
    }

    public String getSub_name2() {
        return sub_name2;
    }

    public void setSub_name2(String sub_name2) {
        this.sub_name2 = sub_name2;
    }

    public float getSub_price() {
        return sub_price;
    }

    public void setSub_price(float sub_price) {
        this.sub_price = sub_price;
    }

    public String getSub_original_price() {
        return sub_original_price;
    }

    public void setSub_original_price(String sub_original_price) {
        this.sub_original_price = sub_original_price;
    }

    public int getSub_stock() {
        return sub_stock;
    }

    public void setSub_stock(int sub_stock) {
        this.sub_stock = sub_stock;
    }

    public float getSub_packing_fee() {
        return sub_packing_fee;
    }

    public void setSub_packing_fee(float sub_packing_fee) {
        this.sub_packing_fee = sub_packing_fee;
    }

    /**
     * Builds an empty instance to fill through setters; strings start null and sub_price,
     * sub_stock and sub_packing_fee start at 0.
     */
    public SubGoodsBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeString(packing_fee);
        dest.writeString(stock);
        dest.writeString(ischecked);
        dest.writeString(sub_id);
        dest.writeString(goods_id);
        dest.writeString(sub_name);
        dest.writeString(sub_name1);
        dest.writeString(sub_name2);
        dest.writeFloat(sub_price);
        dest.writeString(sub_original_price);
        dest.writeInt(sub_stock);
        dest.writeFloat(sub_packing_fee);
    }
}
