package com.baidu.mapapi.bikenavi.params;

/**
 * Stand-in for the Baidu Bike Navi SDK's BikeNaviLaunchParam: the ends and vehicle of a bike
 * navigation.
 */
public class BikeNaviLaunchParam {
    private BikeRouteNodeInfo mStartNodeInfo;
    private BikeRouteNodeInfo mEndNodeInfo;
    private int mVehicle;

    public BikeNaviLaunchParam startNodeInfo(BikeRouteNodeInfo startNodeInfo) {
        mStartNodeInfo = startNodeInfo;
        return this;
    }

    public BikeNaviLaunchParam endNodeInfo(BikeRouteNodeInfo endNodeInfo) {
        mEndNodeInfo = endNodeInfo;
        return this;
    }

    public BikeNaviLaunchParam vehicle(int vehicle) {
        mVehicle = vehicle;
        return this;
    }

    public BikeRouteNodeInfo getStartNodeInfo() {
        return mStartNodeInfo;
    }

    public BikeRouteNodeInfo getEndNodeInfo() {
        return mEndNodeInfo;
    }
}
