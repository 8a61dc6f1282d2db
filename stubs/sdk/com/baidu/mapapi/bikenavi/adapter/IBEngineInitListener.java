package com.baidu.mapapi.bikenavi.adapter;

/**
 * Stand-in for the Baidu Bike Navi SDK's IBEngineInitListener.
 */
public interface IBEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
