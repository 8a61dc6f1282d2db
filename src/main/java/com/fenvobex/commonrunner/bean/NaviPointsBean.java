package com.fenvobex.commonrunner.bean;

/**
 * One via point of a navigation hand-off. SendOrderDetailAc serialises a list of these with
 * fastjson into {"viaPoints":[{name,lat,lng},...]}, so the getters name the JSON keys.
 */
public class NaviPointsBean {
    private String name;
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
