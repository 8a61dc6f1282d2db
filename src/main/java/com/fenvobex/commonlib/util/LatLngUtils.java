package com.fenvobex.commonlib.util;

/**
 * Coordinate systems: Baidu's BD-09 to the GCJ-02 that Gaode (AMap) uses.
 */
public class LatLngUtils {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * @return "lat,lng" in GCJ-02
     */
    public static String BDToGD(Double lat, Double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gdLng = z * Math.cos(theta);
        double gdLat = z * Math.sin(theta);
        return gdLat + "," + gdLng;
    }
}
