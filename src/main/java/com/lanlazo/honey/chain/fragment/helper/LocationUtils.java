/*
 * Checks whether device location is available and, when GPS is off, opens a settings screen for
 * the user. isLocationEnabled accepts either GPS or network, while openLocationSettings looks at
 * GPS alone. So openLocationSettings still opens settings when only network location is on.
 */
package com.lanlazo.honey.chain.fragment.helper;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

@SuppressLint("MissingPermission")
public class LocationUtils {

    //判断定位服务是否可用（GPS 或网络定位是否开启）
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }

    //GPS 未开启时打开定位服务的设置界面
    public static void openLocationSettings(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!gpsEnabled) {
            //打开位置设置
            Intent gpsIntent = new Intent();
            gpsIntent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The context may not be an Activity, and starting an activity from such a context
            // requires a new task.
            gpsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(gpsIntent);
            }catch (ActivityNotFoundException ignored){
                //未找到上述Activity
                gpsIntent.setAction(android.provider.Settings.ACTION_SETTINGS);
                // Retries the same intent as the general settings screen. A second failure is
                // swallowed, so nothing opens and no exception escapes.
                try {
                    context.startActivity(gpsIntent);
                }catch (Exception ignored1){
                }
            }
        }
    }
}
