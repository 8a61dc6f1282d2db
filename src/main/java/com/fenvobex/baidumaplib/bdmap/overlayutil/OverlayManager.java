package com.fenvobex.baidumaplib.bdmap.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖物管理
 * Base of the route overlays: addToMap puts the overlay's options on the map. Marker clicks are
 * not handled (false).
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    BaiduMap mBaiduMap;

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        for (OverlayOptions options : getOverlayOptions()) {
            mBaiduMap.addOverlay(options);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * The route as one line through the way points of all its steps, with a start and a terminal
     * marker where an icon is given.
     */
    List<OverlayOptions> routeOptions(RouteLine<? extends RouteStep> routeLine, BitmapDescriptor startMarker,
                                      BitmapDescriptor terminalMarker) {
        List<OverlayOptions> options = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();
        for (RouteStep step : routeLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        options.add(new PolylineOptions().points(points));
        if (startMarker != null) {
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(startMarker));
        }
        if (terminalMarker != null) {
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(terminalMarker));
        }
        return options;
    }
}
