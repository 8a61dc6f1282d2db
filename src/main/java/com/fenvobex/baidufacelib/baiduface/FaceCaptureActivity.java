package com.fenvobex.baidufacelib.baiduface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * 人脸采集页面的公共部分（FaceDetectActivity、FaceLivenessActivity）
 * With no face engine in this app no face is ever found, so once the screen has been showing for
 * DETECT_TIMEOUT ms the capture ends with Error_DetectTimeout and no images.
 */
public abstract class FaceCaptureActivity extends Activity {
    private static final long DETECT_TIMEOUT = 15000;
    protected boolean mIsCompletion = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onCaptureCompletion(FaceStatusEnum.Error_DetectTimeout, "人脸检测超时", new HashMap<String, String>());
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

    /**
     * Where a capture ends; each screen hands it to its own completion callback.
     */
    abstract void onCaptureCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap);
}
