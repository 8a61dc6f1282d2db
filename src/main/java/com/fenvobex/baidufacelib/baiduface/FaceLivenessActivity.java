package com.fenvobex.baidufacelib.baiduface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * 人脸采集页面
 * The face capture screen. With no face engine in this app no face is ever found, so once the
 * screen has been showing for DETECT_TIMEOUT ms it reports Error_DetectTimeout with no images.
 * mIsCompletion is set when a capture ends with OK.
 */
public class FaceLivenessActivity extends Activity {
    private static final long DETECT_TIMEOUT = 15000;
    protected String TAG = "FaceLivenessActivity";
    protected boolean mIsCompletion = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "人脸检测超时", new HashMap<String, String>());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.postDelayed(timeoutRunnable, DETECT_TIMEOUT);
    }

    @Override
    protected void onPause() {
        mHandler.removeCallbacks(timeoutRunnable);
        super.onPause();
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        mIsCompletion = status == FaceStatusEnum.OK;
    }
}
