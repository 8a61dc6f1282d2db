/*
 * Receives the outcome of a permission request, with the full requested array either way.
 */
package com.fenvobex.commonlib.permissions;

/**
 * Answer of PermissionsUtil.requestPermission.
 */
public interface PermissionListener {
    void permissionGranted(String[] permissions);

    void permissionDenied(String[] permissions);
}
