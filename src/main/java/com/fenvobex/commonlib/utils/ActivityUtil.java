/*
 * Keeps a static list of live activities for a full exit, reads package identity and version from
 * LibHeroInitializer.appContext, and chooses the app's file folder. mSavePath is computed when the
 * class loads, so appContext must be set before the class is first used. IsHasSD recomputes it
 * later.
 */
package com.fenvobex.commonlib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenvobex.commonlib.LibHeroInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities (every activity adds itself in onCreate), the app's package and
 * version, and the app's file folder mSavePath (APKs, patches, photos, QR images).
 */
public class ActivityUtil {
    /**
     * Holds activities until FinishAct or ExitApp removes them.
     */
    private static List<Activity> activityList = new ArrayList<>();
    public static String mSavePath = savePath();

    public static void AddAct(Activity activity) {
        activityList.add(activity);
    }

    public static void FinishAct(Activity activity) {
        // Removed before finish, so the list never keeps an activity that this call has finished.
        activityList.remove(activity);
        activity.finish();
    }

    public static void ExitApp() {
        // The list is cleared after the loop instead of removing items inside it, which would
        // break the for-each iterator.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 包名最后一个点后面的
     */
    public static String getAppLastName() {
        String name = getAppFullName();
        // Example: the package "a.b.runner" gives "runner". A name with no dot comes back whole,
        // because lastIndexOf gives -1 and the substring starts at 0.
        return name.substring(name.lastIndexOf(".") + 1);
    }

    public static String getAppFullName() {
        return LibHeroInitializer.appContext.getPackageName();
    }

    public static String GetVersion() {
        return getPackageInfo().versionName;
    }

    public static int GetVersionCode() {
        return getPackageInfo().versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = LibHeroInitializer.appContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Asks for the app's own package, so the checked exception is wrapped as unchecked
            // instead of being passed to callers.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Points mSavePath at the app's folder on the SD card when one is mounted, in internal
     * storage otherwise, and makes sure the folder exists.
     */
    public static boolean IsHasSD() {
        boolean hasSD = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        mSavePath = savePath();
        return hasSD;
    }

    private static String savePath() {
        Context context = LibHeroInitializer.appContext;
        File dir = null;
        // Prefers the app-specific external files folder when storage is mounted.
        // getExternalFilesDir can still return null, hence the internal fallback.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File folder = new File(dir, getAppLastName());
        // The result of mkdirs is ignored, because it is false for a folder that already exists.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static boolean isInstallByRead(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null list counts as not in front.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named after the package is checked, so any other process of the app
            // is not considered.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void closeKeyBoard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
