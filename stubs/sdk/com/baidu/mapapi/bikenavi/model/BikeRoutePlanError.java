package com.baidu.mapapi.bikenavi.model;

/**
 * Stand-in for the Baidu Bike Navi SDK's BikeRoutePlanError: why a bike route could not be
 * planned.
 */
public enum BikeRoutePlanError {
    /** The start or end node has no location. */
    NODE_LOCATION_MISSING
}
