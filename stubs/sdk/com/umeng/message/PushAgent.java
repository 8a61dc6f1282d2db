package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.api.UPushRegisterCallback;

/**
 * Stand-in for Umeng push's PushAgent: this device's handle on Umeng push. No Umeng push server
 * can be reached from here, so register() answers onFailure on the main looper and no message
 * arrives from outside; a message reaches the app when the message service named by
 * setPushIntentServiceClass is started with it. The settings the app makes are kept.
 */
public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent sInstance;
    private boolean mNotificationOnForeground = true;
    private Class<? extends UmengMessageService> mPushIntentServiceClass;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void onAppStart() {
        Log.d(TAG, "onAppStart");
    }

    public void setEnableForground(Context context, boolean enable) {
        mNotificationOnForeground = enable;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        mPushIntentServiceClass = serviceClass;
    }

    public void register(final UPushRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "Umeng push service not reachable");
            }
        });
    }
}
