package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu Search SDK's RouteStep: one leg of a route line, as the points it runs
 * through.
 */
public class RouteStep {
    private final List<LatLng> mWayPoints;

    protected RouteStep(List<LatLng> wayPoints) {
        mWayPoints = wayPoints;
    }

    public List<LatLng> getWayPoints() {
        return mWayPoints;
    }
}
