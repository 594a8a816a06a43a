package com.lanlazo.honey.chain.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Runtime permissions for storage and location. The request methods return true when the
 * permissions are already granted; otherwise they ask for them and the screen's
 * onRequestPermissionsResult sees the answer.
 */
public class PermissionUtil {
    public static final int REQUEST_STORAGE = 101;
    public static final int REQUEST_LOCATION = 102;
    public static final int REQUEST_LOCATION_STORAGE = 103;

    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean request(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (!checkPermission(activity, permission)) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    public static boolean requestStoragePermission(Activity activity) {
        return request(activity, STORAGE, REQUEST_STORAGE);
    }

    public static boolean requestLocationPermission(Activity activity) {
        return request(activity, LOCATION, REQUEST_LOCATION);
    }

    public static boolean requestLocationAndStoragePermissions(Activity activity) {
        return request(activity, new String[]{LOCATION[0], LOCATION[1], STORAGE[0], STORAGE[1]},
                REQUEST_LOCATION_STORAGE);
    }

    /**
     * True when the answer grants every permission asked for (an empty answer grants none).
     */
    public static boolean checkStorageResult(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkLocationResult(int[] grantResults) {
        return checkStorageResult(grantResults);
    }

    /**
     * Hands the answer to EasyPermissions, which calls the activity's PermissionCallbacks and
     * its AfterPermissionGranted methods.
     */
    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }
}
