package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu Search SDK's WalkingRouteResult: named by OnGetRoutePlanResultListener; this app never
 * runs that kind of search.
 */
public class WalkingRouteResult extends SearchResult {
}
