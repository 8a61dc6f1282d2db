package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Baidu Map SDK's BaiduMapNavigation: hands the route (bd09ll points) to the
 * Baidu Map app through its public baidumap:// URI; throws BaiduMapAppNotSupportNaviException when
 * no such app can take it.
 */
public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        Uri uri = Uri.parse("baidumap://map/direction?origin=name:" + Uri.encode(option.startName)
                + "|latlng:" + option.startPoint.latitude + "," + option.startPoint.longitude
                + "&destination=name:" + Uri.encode(option.endName)
                + "|latlng:" + option.endPoint.latitude + "," + option.endPoint.longitude
                + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.baidu.BaiduMap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new BaiduMapAppNotSupportNaviException("Baidu Map app cannot navigate");
        }
        context.startActivity(intent);
    }
}
