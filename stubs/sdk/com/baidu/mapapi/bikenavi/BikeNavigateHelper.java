package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBNaviStatusListener;
import com.baidu.mapapi.bikenavi.adapter.IBRouteGuidanceListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.adapter.IBTTSPlayer;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Locale;

/**
 * Stand-in for the Baidu Bike Navi SDK's BikeNavigateHelper: a bike navigation engine with no
 * renderer (its view is an empty frame). The engine starts at once; a route plan succeeds when
 * both ends have a location and runs straight between them; once navigation has started, the
 * guidance listener hears the remaining distance and the remaining time at a riding speed of
 * 15 km/h. Listeners are answered on the main looper; quit() ends navigation and tells the
 * status listener.
 */
public class BikeNavigateHelper {
    private static final double RIDING_SPEED = 15000.0 / 3600;
    private static BikeNavigateHelper sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BikeNaviLaunchParam mPlannedRoute;
    private boolean mNavigating;
    private IBNaviStatusListener mStatusListener;
    private IBTTSPlayer mTtsPlayer;
    private IBRouteGuidanceListener mGuidanceListener;

    public static synchronized BikeNavigateHelper getInstance() {
        if (sInstance == null) {
            sInstance = new BikeNavigateHelper();
        }
        return sInstance;
    }

    public void initNaviEngine(Activity activity, final IBEngineInitListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.engineInitSuccess();
            }
        });
    }

    public void unInitNaviEngine() {
        mPlannedRoute = null;
    }

    public void routePlanWithRouteNode(final BikeNaviLaunchParam param, final IBRoutePlanListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRoutePlanStart();
                if (param.getStartNodeInfo().getLocation() == null || param.getEndNodeInfo().getLocation() == null) {
                    listener.onRoutePlanFail(BikeRoutePlanError.NODE_LOCATION_MISSING);
                    return;
                }
                mPlannedRoute = param;
                listener.onRoutePlanSuccess();
            }
        });
    }

    public View onCreate(Activity activity) {
        return new FrameLayout(activity);
    }

    public void setBikeNaviStatusListener(IBNaviStatusListener listener) {
        mStatusListener = listener;
    }

    public void setTTsPlayer(IBTTSPlayer player) {
        mTtsPlayer = player;
    }

    public void startBikeNavi(Activity activity) {
        mNavigating = mPlannedRoute != null;
    }

    public void setRouteGuidanceListener(Activity activity, IBRouteGuidanceListener listener) {
        mGuidanceListener = listener;
        if (mNavigating) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    reportRemaining();
                }
            });
        }
    }

    /** Nothing is drawn, so there is nothing to resume. */
    public void resume() {
    }

    public void quit() {
        mNavigating = false;
        mGuidanceListener = null;
        mTtsPlayer = null;
        if (mStatusListener != null) {
            mStatusListener.onNaviExit();
            mStatusListener = null;
        }
    }

    private void reportRemaining() {
        if (!mNavigating || mGuidanceListener == null) {
            return;
        }
        LatLng start = mPlannedRoute.getStartNodeInfo().getLocation();
        LatLng end = mPlannedRoute.getEndNodeInfo().getLocation();
        double metres = DistanceUtil.getDistance(start, end);
        String distance = metres >= 1000 ? String.format(Locale.US, "%.1f公里", metres / 1000) : Math.round(metres) + "米";
        long minutes = (long) Math.ceil(metres / RIDING_SPEED / 60);
        String time = minutes >= 60 ? (minutes / 60) + "小时" + (minutes % 60) + "分钟" : minutes + "分钟";
        mGuidanceListener.onRemainDistanceUpdate(distance);
        mGuidanceListener.onRemainTimeUpdate(time);
    }
}
