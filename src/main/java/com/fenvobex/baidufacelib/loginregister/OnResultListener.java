/*
 * Callback pair for the face service; APIService answers through onError on the main thread.
 */
package com.fenvobex.baidufacelib.loginregister;

/**
 * 人脸服务回调
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceError error);
}
