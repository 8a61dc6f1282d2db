/*
 * setData stores the route, and getOverlayOptions builds the line through
 * OverlayManager.routeOptions, passing in the icons the two marker getters return.
 */
package com.fenvobex.baidumaplib.bdmap.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.BikingRouteLine;

import java.util.List;

/**
 * 骑行路线
 * Draws a biking route line, with start and terminal markers when a subclass gives their icons.
 */
public class BikingRouteOverlay extends OverlayManager {
    private BikingRouteLine mRouteLine;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BikingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    /**
     * Returns null here, so no start marker is drawn unless a subclass overrides this with an
     * icon.
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // setData must come first: routeOptions reads the steps of mRouteLine, which is null until
        // then.
        return routeOptions(mRouteLine, getStartMarker(), getTerminalMarker());
    }
}
