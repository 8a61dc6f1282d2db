package com.fenvobex.baidufacelib.baiduface;

import android.content.Context;

/**
 * 人脸SDK管理
 * Holds the licence the face engine is started with and the current FaceConfig. The face engine
 * itself is not part of this app, so no licence is checked and no face is ever detected.
 */
public class FaceSDKManager {
    private static FaceSDKManager faceSDKManager;
    private FaceConfig faceConfig = new FaceConfig();
    private String licenseID;
    private String licenseFileName;

    public static FaceSDKManager getInstance() {
        if (faceSDKManager == null) {
            faceSDKManager = new FaceSDKManager();
        }
        return faceSDKManager;
    }

    public void initialize(Context context, String licenseID, String licenseFileName) {
        this.licenseID = licenseID;
        this.licenseFileName = licenseFileName;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
