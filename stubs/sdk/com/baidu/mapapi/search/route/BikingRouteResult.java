package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu Search SDK's BikingRouteResult: the route lines a biking search found.
 */
public class BikingRouteResult extends SearchResult {
    private final List<BikingRouteLine> mRouteLines;

    BikingRouteResult(List<BikingRouteLine> routeLines) {
        mRouteLines = routeLines;
    }

    public List<BikingRouteLine> getRouteLines() {
        return mRouteLines;
    }
}
