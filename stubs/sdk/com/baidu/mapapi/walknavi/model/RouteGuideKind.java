package com.baidu.mapapi.walknavi.model;

/**
 * Stand-in for the Baidu Navi SDK's RouteGuideKind (turn kinds); named by
 * IBRouteGuidanceListener, never reported here: the stand-in engine gives no turn guidance.
 */
public enum RouteGuideKind {
}
