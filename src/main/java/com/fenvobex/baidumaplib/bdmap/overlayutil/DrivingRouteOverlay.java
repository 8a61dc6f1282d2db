package com.fenvobex.baidumaplib.bdmap.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

/**
 * 驾车路线
 * Draws a driving route line; the caller marks its start and end itself.
 */
public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return routeOptions(mRouteLine, null, null);
    }
}
