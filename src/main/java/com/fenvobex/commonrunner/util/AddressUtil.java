/*
 * Shows in a TextView how far a "longitude,latitude" string lies from the current position stored
 * under the SharedUtil keys "lat" and "lng". DistanceUtil returns meters. Above 1000 the value is
 * shown in km with one decimal, otherwise in m. Type 1 prints only the value, type 2 adds the "离我"
 * prefix. If stored coordinates are missing, if gps is empty or a placeholder, or if parsing
 * fails, the view shows "未知".
 */
package com.fenvobex.commonrunner.util;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.fenvobex.commonlib.utils.SharedUtil;

import java.text.DecimalFormat;

public class AddressUtil {

    public static void juli(TextView tv, String gps, int type) {
        if (!TextUtils.isEmpty(SharedUtil.getString("lat")) && !TextUtils.isEmpty(SharedUtil.getString("lng"))) {
            try {
                LatLng myLatlng = new LatLng(Double.valueOf(SharedUtil.getString("lat")), Double.valueOf(SharedUtil.getString("lng")));
                Log.e("AddressUtil", "myLatlng:" + myLatlng + "--gps:" + gps);
                if (TextUtils.isEmpty(gps) || gps.contains("null") || gps.equals("0.000000,0.000000")) {
                    tv.setText("未知");
                } else {
                    //gps的格式是"经度,纬度"
                    double startdistance = DistanceUtil.getDistance(new LatLng(Double.valueOf(gps.split(",")[1]), Double.valueOf(gps.split(",")[0])), myLatlng);
                    Log.e("AddressUtil", "startdistance:" + startdistance);
                    // For example, 1534.2 m becomes 1.5342 and shows as "1.5km". Exactly 1000 is
                    // not above the limit, so it shows as "1000.0m".
                    if (startdistance > 1000) {
                        DecimalFormat df = new DecimalFormat("0.0");
                        float distance = (float) (startdistance / 1000);
                        String distanceStr = df.format(distance);
                        // Any type other than 1 or 2 leaves the view's text unchanged.
                        if (type == 1) {
                            tv.setText(distanceStr + "km");
                        } else if (type == 2) {
                            tv.setText("离我" + distanceStr + "km");
                        }
                    } else {
                        DecimalFormat df = new DecimalFormat("0.0");
                        String distanceStr = df.format(startdistance);
                        if (type == 1) {
                            tv.setText(distanceStr + "m");
                        } else if (type == 2) {
                            tv.setText("离我" + distanceStr + "m");
                        }
                    }
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                tv.setText("未知");
            }
        } else {
            tv.setText("未知");
        }
    }

}
