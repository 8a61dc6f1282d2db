package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's OverlayOptions: the description BaiduMap.addOverlay turns
 * into an Overlay.
 */
public abstract class OverlayOptions {
    abstract Overlay getOverlay();
}
