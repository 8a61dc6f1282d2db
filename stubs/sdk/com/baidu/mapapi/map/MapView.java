package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu Map SDK's MapView: a plain view that layouts can name, owning the
 * BaiduMap that keeps what the code puts on the map. Nothing is rendered, so pause and resume
 * have nothing to do; destroy clears the map.
 */
public class MapView extends FrameLayout {
    private final BaiduMap mBaiduMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mBaiduMap;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        mBaiduMap.clear();
    }
}
