package com.fenvobex.commonlib.utils;

import android.util.Log;

/**
 * The app's log under one tag.
 */
public class MyLogUtil {
    private static final String TAG = "MyLogUtil";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
