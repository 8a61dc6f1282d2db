package com.baidu.mapapi.bikenavi.adapter;

/**
 * Stand-in for the Baidu Bike Navi SDK's IBNaviStatusListener.
 */
public interface IBNaviStatusListener {
    void onNaviExit();
}
