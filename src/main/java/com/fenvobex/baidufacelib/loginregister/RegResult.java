package com.fenvobex.baidufacelib.loginregister;

/**
 * 人脸服务结果: the face service's JSON answer.
 */
public class RegResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
