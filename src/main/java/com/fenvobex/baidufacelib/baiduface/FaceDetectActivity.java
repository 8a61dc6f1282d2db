/*
 * Face capture screen that hands every capture end to onDetectCompletion.
 */
package com.fenvobex.baidufacelib.baiduface;

import java.util.HashMap;

/**
 * 人脸采集页面
 * mIsCompletion is set when a capture ends with OK.
 */
public class FaceDetectActivity extends FaceCaptureActivity {
    protected String TAG = "FaceDetectActivity";

    @Override
    void onCaptureCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        onDetectCompletion(status, message, base64ImageMap);
    }

    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        // The flag is assigned on every call, so any other status, such as the Error_DetectTimeout
        // from the base screen, sets it back to false.
        mIsCompletion = status == FaceStatusEnum.OK;
    }
}
