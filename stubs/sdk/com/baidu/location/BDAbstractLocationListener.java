package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's BDAbstractLocationListener: what a LocationClient
 * reports each fix to.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
