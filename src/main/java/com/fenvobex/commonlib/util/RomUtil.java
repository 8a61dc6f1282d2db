/*
 * Each check runs getProp for a property that the vendor's ROM sets, and any non-empty value
 * counts, whatever it says. Flyme is read from Build.DISPLAY instead.
 */
package com.fenvobex.commonlib.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Tells the phone maker's ROM from the system properties each one sets, falling back to the
 * manufacturer name.
 */
public class RomUtil {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name")) || isMaker("xiaomi");
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp("ro.build.version.emui")) || isMaker("huawei");
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getProp("ro.vivo.os.version")) || isMaker("vivo");
    }

    public static boolean isFlyme() {
        return Build.DISPLAY.toLowerCase().contains("flyme") || isMaker("meizu");
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProp("ro.build.version.opporom")) || isMaker("oppo");
    }

    private static boolean isMaker(String name) {
        // Lower-casing makes the match ignore case, so "Xiaomi" and "XIAOMI" both match "xiaomi".
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name);
    }

    private static String getProp(String name) {
        BufferedReader reader = null;
        try {
            // Each call starts a separate getprop process and reads only the first line of its
            // output.
            Process p = Runtime.getRuntime().exec("getprop " + name);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = reader.readLine();
            // No output (null) and an IOException both give "", so callers only test for
            // emptiness.
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
