/*
 * Each call fetches the preferences file through LibHeroInitializer.appContext, so that context
 * must be set before any read or write.
 */
package com.fenvobex.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvobex.commonlib.LibHeroInitializer;

/**
 * The app's key-value store: one SharedPreferences file named after the package. A missing
 * String reads as "", a missing number as 0.
 */
public class SharedUtil {

    private static SharedPreferences getSp() {
        Context context = LibHeroInitializer.appContext;
        // The file name is the package name, so every key shares one file in private mode.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes in the background but updates memory first, so an immediate getString
        // already sees the value.
        getSp().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return getSp().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getSp().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }
}
