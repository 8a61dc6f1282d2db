package com.baidu.mapapi.bikenavi.model;

/**
 * Stand-in for the Baidu Bike Navi SDK's BikeRouteDetailInfo; named by IBRouteGuidanceListener,
 * never reported by the stand-in engine.
 */
public class BikeRouteDetailInfo {
}
