/*
 * Checks and requests runtime permissions. requestPermission first calls hasPermission and answers
 * at once when it passes. Otherwise it registers a one-shot launcher on the activity's result
 * registry under a fresh key, launches the system dialog, and reports to the listener once the
 * result map arrives. The static arrays are the permission sets callers pass in.
 */
package com.fenvobex.commonlib.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * Runtime permissions: the app's permission groups, the check, and the request that answers
 * through a PermissionListener (at once when everything is granted already).
 */
public class PermissionsUtil {
    /**
     * Asked at start-up: location, the phone's identity and storage.
     */
    public static String[] needPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static String[] RecordPermissions = {Manifest.permission.RECORD_AUDIO};
    public static String[] ReadPhoneStatePermissions = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Only ever incremented, so each registration gets its own registry key and overlapping
     * requests never collide.
     */
    private static int requestCount = 0;

    /**
     * Runtime permissions exist from Android 6.0 (M) on.
     */
    public static boolean IsVersion_M() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns false at the first permission that is not granted. With no permissions passed, the
     * loop is skipped and the result is true.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * context must be the activity in front; the system dialog asks for what is not granted yet.
     */
    public static void requestPermission(Context context, final PermissionListener listener, final String... permissions) {
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        // Keys run "PermissionsUtil0", "PermissionsUtil1" and so on, one per request that reaches
        // the dialog.
        final String key = "PermissionsUtil" + (requestCount++);
        // A one-element array lets the anonymous callback reach the launcher, which is assigned
        // only after the callback is built.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // This register overload takes no LifecycleOwner. It can be called at any point in the
        // activity's life, but nothing unregisters it automatically.
        launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        // Unregistering first frees the key's entry whatever the outcome.
                        launcher[0].unregister();
                        for (String permission : permissions) {
                            // A missing entry counts as denied. For example, when two permissions
                            // are asked and the user grants one, permissionDenied receives both.
                            if (!Boolean.TRUE.equals(result.get(permission))) {
                                listener.permissionDenied(permissions);
                                return;
                            }
                        }
                        listener.permissionGranted(permissions);
                    }
                });
        launcher[0].launch(permissions);
    }
}
