package com.fenvobex.commonlib.okhttp.https;

/**
 * Result of an OkHttpUtil request: the reply body, or a message with the HTTP status (0 when the
 * request never got a reply).
 */
public interface MyCallBack {
    void successBack(String result);

    void failBack(String message, int errorCode);
}
