/*
 * A Robolectric shadow for Geocoder that answers every lookup with one Chinese-locale address
 * carrying the queried coordinates. That address has the city and district from the static fields,
 * and the ad-code under the extras key "adcode", which BDLocation.setAddress reads. The blocking
 * and listener forms of getFromLocation both build their answer through address(). The fields are
 * shared by all instances and tests, so a change made by one test stays in place until reset()
 * runs.
 */
package com.fenvobex.iptdriver;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device's geocoder: a fix resolves to a city and district with its ad-code (Robolectric's answers nothing). */
@Implements(Geocoder.class)
public class TestGeocoder {
    /**
     * These are read on every lookup, so a test can assign them before a fix to make the next
     * address differ.
     */
    public static String city, district, adcode;

    static {
        reset();
    }

    /** Hangzhou's Xihu district, where TestApp.LAT/LNG lie. */
    public static void reset() {
        city = "杭州市";
        district = "西湖区";
        adcode = "330106";
    }

    @Implementation
    protected static boolean isPresent() {
        // When this is true, callers that check isPresent(), such as LocationClient.report, go on
        // to geocode instead of delivering without an address.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) {
        // The max argument is ignored, and the list always holds exactly one address.
        return address(lat, lng);
    }

    @Implementation
    protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
        // The listener is called on the caller's thread before this method returns, rather than
        // later.
        listener.onGeocode(address(lat, lng));
    }

    private static List<Address> address(double lat, double lng) {
        Address a = new Address(Locale.CHINA);
        a.setLatitude(lat);
        a.setLongitude(lng);
        a.setLocality(city);
        a.setSubLocality(district);
        Bundle extras = new Bundle();
        extras.putString("adcode", adcode);
        a.setExtras(extras);
        return Collections.singletonList(a);
    }
}
