package com.fenvobex.commonrunner.bean;

/**
 * One stop of the planned route over the runner's running orders (Api&c=Order&a=getRunOrdersGps).
 * idx -1 marks a stop that is not on the route; lat and lng are kept as the server sends them.
 */
public class RobedLineBean {
    private int idx;
    private String order_id;
    private String lat;
    private String lng;
    private String address;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
