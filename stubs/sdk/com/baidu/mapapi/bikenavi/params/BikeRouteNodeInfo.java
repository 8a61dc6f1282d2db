package com.baidu.mapapi.bikenavi.params;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Bike Navi SDK's BikeRouteNodeInfo: an end of a bike route.
 */
public class BikeRouteNodeInfo {
    private LatLng mLocation;

    public void setLocation(LatLng location) {
        mLocation = location;
    }

    public LatLng getLocation() {
        return mLocation;
    }
}
