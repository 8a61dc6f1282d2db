/*
 * Hosts the Baidu bike navigation guidance screen and voices its progress. onCreate gets the
 * shared BikeNavigateHelper and shows its view. It then installs a status listener and a TTS
 * player that only log, starts navigation, and registers a guidance listener. That listener speaks
 * remaining distance and time, leaving the route, rerouting and arrival through BDSpeekUtil.
 * onResume resumes the helper, and onDestroy quits it and announces the exit.
 */
package com.fenvobex.commonrunner;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBNaviStatusListener;
import com.baidu.mapapi.bikenavi.adapter.IBRouteGuidanceListener;
import com.baidu.mapapi.bikenavi.adapter.IBTTSPlayer;
import com.baidu.mapapi.bikenavi.model.BikeRouteDetailInfo;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.fenvobex.baiduspeeklib.BDSpeekUtil;

/**
 * 导航页面
 */
public class BNaviGuideActivity extends Activity {
    private BikeNavigateHelper mNaviHelper;

    String TAG = BNaviGuideActivity.class.getSimpleName();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is shut down before the exit message is spoken.
        mNaviHelper.quit();
        BDSpeekUtil.getInstance().speak("退出导航",null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mNaviHelper.resume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mNaviHelper = BikeNavigateHelper.getInstance();
            View view = mNaviHelper.onCreate(BNaviGuideActivity.this);
            // If the helper returns no view, no content view is set, but navigation setup still
            // continues.
            if(view != null){
                setContentView(view);
            }
            mNaviHelper.setBikeNaviStatusListener(new IBNaviStatusListener() {
                @Override
                public void onNaviExit() {
                    Log.d(TAG, "onNaviExit");
                }
            });

            // The player only logs and returns 0, so the SDK's own prompts are not voiced; speech
            // on this screen comes only from the BDSpeekUtil calls here.
            mNaviHelper.setTTsPlayer(new IBTTSPlayer() {
                @Override
                public int playTTSText(String speech, boolean bPreempt) {
                    Log.d("tts",speech);
                    return 0;
                }
            });

            // The status listener and TTS player are installed before navigation starts; the
            // guidance listener is installed right after.
            mNaviHelper.startBikeNavi(BNaviGuideActivity.this);
            BDSpeekUtil.getInstance().speak("开始骑行导航",null);

            // Only five callbacks speak: remaining distance, remaining time, leaving the route,
            // reroute done and arrival; the others are empty.
            mNaviHelper.setRouteGuidanceListener(this, new IBRouteGuidanceListener() {
                @Override
                public void onRouteGuideIconUpdate(Drawable drawable) {
                }

                @Override
                public void onRouteGuideKind(RouteGuideKind routeGuideKind) {
                }

                @Override
                public void onRemainDistanceUpdate(CharSequence charSequence) {
                    // The SDK's text is appended unchanged to the spoken prefix, and a new speak
                    // request is made on every update.
                    BDSpeekUtil.getInstance().speak("距离终点距离还有" + charSequence.toString(),null);
                }

                @Override
                public void onRemainTimeUpdate(CharSequence charSequence) {
                    BDSpeekUtil.getInstance().speak("距离到达终点时间还有" + charSequence.toString(),null);
                }

                @Override
                public void onGpsStatusChange(CharSequence charSequence, Drawable drawable) {
                }

                @Override
                public void onRoadGuideTextUpdate(CharSequence charSequence,CharSequence charSequence1) {
                }

                @Override
                public void onRouteFarAway(CharSequence charSequence, Drawable drawable) {
                    // Leaving the route triggers a spoken warning, while onRoutePlanYawing below
                    // says nothing.
                    BDSpeekUtil.getInstance().speak("您可能已偏离导航",null);
                }

                @Override
                public void onRoutePlanYawing(CharSequence charSequence, Drawable drawable) {
                }

                @Override
                public void onReRouteComplete() {
                    BDSpeekUtil.getInstance().speak("已重新为您规划导航",null);
                }

                @Override
                public void onArriveDest() {
                    BDSpeekUtil.getInstance().speak("您已到达目的地",null);
                }

                @Override
                public void onVibrate() {
                }

                @Override
                public void onGetRouteDetailInfo(BikeRouteDetailInfo bikeRouteDetailInfo) {
                }

            });
        } catch (NullPointerException e) {
            // Only NullPointerException is caught. The remaining setup steps are skipped, and the
            // screen closes. Any other exception still propagates.
            Log.e(TAG,"NullPointerException=" +e.getMessage());
            finish();
        }
    }
}
