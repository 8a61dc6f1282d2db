/*
 * Holds one converted platform fix. In the SDK, address fields come from Baidu's own service; here
 * city, district and ad-code are set only by setAddress from a platform Geocoder result, so they
 * stay null when no address was found.
 */
package com.baidu.location;

import android.location.Address;
import android.location.Location;

/**
 * Stand-in for the Baidu Location SDK's BDLocation: one fix of the platform's location service,
 * in the coordinate type the option asks for ("wgs84" as measured, "gcj02", or "bd09ll"; points
 * outside China stay as measured), with city, district and ad-code from the platform's Geocoder
 * when an address was asked for and found (the ad-code from the address extras "adcode").
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private final float radius;
    private String city;
    private String district;
    private String adCode;

    /**
     * Package-private and needing a platform fix, unlike the SDK's public no-argument constructor.
     */
    BDLocation(Location fix, String coorType) {
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        radius = fix.getAccuracy();
        if (!"wgs84".equals(coorType) && !outOfChina(latitude, longitude)) {
            toGcj02();
            if ("bd09ll".equals(coorType)) {
                toBd09();
            }
        }
    }

    void setAddress(Address address) {
        city = address.getLocality();
        district = address.getSubLocality();
        if (address.getExtras() != null) {
            adCode = address.getExtras().getString("adcode");
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    @Override
    public String toString() {
        return "BDLocation{latitude=" + latitude + ", longitude=" + longitude + ", radius=" + radius
                + ", city=" + city + ", district=" + district + ", adCode=" + adCode + "}";
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /** WGS-84 to the GCJ-02 datum (Krasovsky ellipsoid). */
    private void toGcj02() {
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double x = longitude - 105.0;
        double y = latitude - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = latitude / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        latitude += (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        longitude += (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
    }

    /** GCJ-02 to Baidu's BD-09. */
    private void toBd09() {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * xPi);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * xPi);
        longitude = z * Math.cos(theta) + 0.0065;
        latitude = z * Math.sin(theta) + 0.006;
    }
}
