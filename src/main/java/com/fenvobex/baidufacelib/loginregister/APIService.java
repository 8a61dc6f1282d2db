package com.fenvobex.baidufacelib.loginregister;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 人脸服务接口
 * Face registration and identification against the face cloud service. That service is not
 * reachable from this app, so both answer onError with code 10000 on the main thread.
 */
public class APIService {
    private static APIService apiService;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static APIService getInstance() {
        if (apiService == null) {
            apiService = new APIService();
        }
        return apiService;
    }

    public void reg(OnResultListener<RegResult> listener, File faceImage, String uid, String userInfo) {
        unreachable(listener);
    }

    public void identify(OnResultListener<RegResult> listener, File faceImage) {
        unreachable(listener);
    }

    private void unreachable(final OnResultListener<RegResult> listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new FaceError(10000, "face service not reachable"));
            }
        });
    }
}
