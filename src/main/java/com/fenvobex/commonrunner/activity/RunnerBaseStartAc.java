/*
 * Starts continuous location updates when the base class calls startLoc, stores the first fix's
 * coordinates and city and district details through SharedUtil, and then hands over to the
 * subclass through goToAc. The inner listener shares isFirstLoc, myLatLng and isGetGps with the
 * activity. Because of isFirstLoc, the save-and-navigate step runs once per activity instance even
 * though fixes keep arriving. The client keeps running until onDestroy stops it.
 */
package com.fenvobex.commonrunner.activity;

import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.fenvobex.commonlib.activity.BaseStartAc;
import com.fenvobex.commonlib.util.CityDBUtil;
import com.fenvobex.commonlib.utils.SharedUtil;

public abstract class RunnerBaseStartAc extends BaseStartAc implements ActivityCompat.OnRequestPermissionsResultCallback {

    public LocationClient mLocClient;
    LatLng myLatLng;
    boolean isGetGps = false;
    boolean isFirstLoc = true; // 是否首次定位
    public abstract void initViewSub();

    @Override
    public void initView() {
        initViewSub();
    }

    public abstract void goToAc();

    @Override
    public void startLoc() {
        initLocation();
    }

    private void initLocation() {
        // 定位初始化
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A 1000 ms scan span asks for a fix about every second, so later fixes still reach the
        // listener and are skipped by the isFirstLoc check.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;

            // Cleared first, so every later fix skips this block and goToAc runs only once.
            if (isFirstLoc) {
                isFirstLoc = false;
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                double lat = location.getLatitude();
                double lng = location.getLongitude();
                // Stored with longitude first: a fix at latitude 39.9, longitude 116.4 saves
                // "116.4,39.9".
                SharedUtil.putString("gps", lng + "," + lat);
                SharedUtil.putString("lat", lat + "");
                SharedUtil.putString("lng", lng + "");

                String city_name = location.getCity();
                // Appending an empty string turns a null district into the text "null" rather than
                // null.
                String district_name = location.getDistrict() + "";
                String city_id = CityDBUtil.getInstance().GetCityId(city_name);
                String district_id = location.getAdCode();

                SharedUtil.putString("district_id", district_id);
                SharedUtil.putString("district_name", district_name);
                SharedUtil.putString("city_name", city_name);
                SharedUtil.putString("city_id", city_id);
                isGetGps = true;

                Log.e(TAG, "city_name：" + city_name
                        + "----cityid ：" + " " + city_id);

                goToAc();
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
            Log.e(TAG, "poiLocation = " + poiLocation.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy:123");
        // Stopping here ends the one-second updates started in initLocation; the null check covers
        // an activity closed before startLoc ran.
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient = null;
        }
    }

}
