package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's MyLocationConfiguration: only its mode enum is used.
 */
public class MyLocationConfiguration {
    public enum LocationMode {
        COMPASS
    }
}
