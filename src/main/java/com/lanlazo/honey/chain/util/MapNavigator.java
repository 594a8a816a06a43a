/*
 * Starts driving directions to a destination in an installed map app, or in the Tencent map web
 * page. Callers check an app with its isXInstalled method, then call the matching navigateWith
 * method, which builds that app's URI scheme string and passes it to open. open also sets the
 * target package and starts the intent.
 */
package com.lanlazo.honey.chain.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Hands a driving route to the destination over to an installed map app, or to the Tencent
 * map web page.
 */
public class MapNavigator {
    private static final String TENCENT = "com.tencent.map";
    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String GAODE = "com.autonavi.minimap";

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so the catch is the
     * "not installed" answer.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isTencentMapInstalled(Context context) {
        return isInstalled(context, TENCENT);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstalled(context, BAIDU);
    }

    public static boolean isGaodeMapInstalled(Context context) {
        return isInstalled(context, GAODE);
    }

    /**
     * A non-null packageName sends the intent to that app only; null lets the system pick any
     * handler, such as a browser. startActivity throws ActivityNotFoundException when nothing
     * takes the intent, which is why the install checks come first. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it.
     */
    private static void open(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** destination in GCJ-02, as Tencent maps use. */
    public static void navigateWithTencentMap(Context context, LatLng destination, String address) {
        // The address is URI-encoded so spaces or ampersands in it cannot split the query; the
        // coordinates are appended as plain doubles, latitude first, e.g. "tocoord=39.9,116.4".
        open(context, "qqmap://map/routeplan?type=drive&to=" + Uri.encode(address)
                + "&tocoord=" + destination.latitude + "," + destination.longitude, TENCENT);
    }

    /** destination in BD-09, as Baidu maps use. */
    public static void navigateWithBaiduMap(Context context, LatLng destination, String address) {
        // coord_type=bd09ll marks the latitude/longitude as BD-09 so the app does not convert them
        // again.
        open(context, "baidumap://map/direction?destination=latlng:" + destination.latitude + ","
                + destination.longitude + "|name:" + Uri.encode(address) + "&coord_type=bd09ll&mode=driving", BAIDU);
    }

    /** destination in GCJ-02, as Gaode maps use. */
    public static void navigateWithGaodeMap(Context context, LatLng destination, String address) {
        open(context, "androidamap://route?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&dlat=" + destination.latitude + "&dlon=" + destination.longitude
                + "&dname=" + Uri.encode(address) + "&dev=0&t=0", GAODE);
    }

    public static void navigateWithBrowser(Context context, LatLng destination, String address) {
        // Passing null as the package leaves the choice of app to the system, normally a browser.
        open(context, "https://apis.map.qq.com/uri/v1/routeplan?type=drive&to=" + Uri.encode(address)
                + "&tocoord=" + destination.latitude + "," + destination.longitude
                + "&referer=" + Uri.encode(context.getPackageName()), null);
    }
}
