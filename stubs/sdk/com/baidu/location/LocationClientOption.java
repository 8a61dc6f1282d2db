package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's LocationClientOption: the settings a LocationClient
 * reports by (address lookup, GPS use, coordinate type, scan span in ms).
 */
public class LocationClientOption {
    boolean isNeedAddress;
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
