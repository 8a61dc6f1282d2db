package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu Search SDK's MassTransitRouteResult: named by OnGetRoutePlanResultListener; this app never
 * runs that kind of search.
 */
public class MassTransitRouteResult extends SearchResult {
}
