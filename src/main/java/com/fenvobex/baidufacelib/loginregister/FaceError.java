package com.fenvobex.baidufacelib.loginregister;

/**
 * 人脸服务错误
 * errorCode 10000: the face service could not be reached; 216611: no such user.
 */
public class FaceError extends Exception {
    private final int errorCode;

    public FaceError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
