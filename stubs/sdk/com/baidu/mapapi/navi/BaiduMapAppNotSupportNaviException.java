package com.baidu.mapapi.navi;

/**
 * Stand-in for the Baidu Map SDK's BaiduMapAppNotSupportNaviException: the Baidu Map app on this
 * device is missing or cannot navigate.
 */
public class BaiduMapAppNotSupportNaviException extends RuntimeException {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
