package com.fenvobex.commonlib.util;

import android.content.Context;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.utils.ActivityUtil;

/**
 * The app's name, launcher logo and the names it is known by on the server.
 */
public class AppNameLogoUtil {

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    public static int getAppLogo() {
        return R.mipmap.ic_launcher;
    }

    /**
     * The "app" of Api&c=Common&a=checkUpdate.
     */
    public static String getAppUpdate() {
        return ActivityUtil.getAppLastName();
    }

    /**
     * The "app_name" of Api&c=Common&a=checkAndroidHotUpdate.
     */
    public static String getHotAppName() {
        return ActivityUtil.getAppLastName();
    }

    /**
     * Empty: this app offers no face login.
     */
    public static String getBDFaceAppKey() {
        return "";
    }

    /**
     * Whether the app shares to QQ.
     */
    public static boolean getQQAppId() {
        return true;
    }
}
