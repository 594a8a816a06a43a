/*
 * Tests the shop location screen, opened with the coordinates and address that the shop details
 * screen passes. open grants the location permissions and starts LocationMarkerMoveActivity with
 * longitude 120.1 and latitude 30.2. chooser taps the navigation button and returns the latest
 * popup. The tests check the marker and camera placement, the browser route-plan intent, the
 * map-app options and their check that the app is installed, and that no popup appears when no
 * address is given.
 */
package com.lanlazo.honey.chain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import third.tencent.map.LocationMarkerMoveActivity;

/** The shop location map (LocationMarkerMoveActivity) and its navigation chooser (MapNavPopup). */
@RunWith(RobolectricTestRunner.class)
public class ShopMapTest {

    @After
    public void close() {
        MerchantSession.close();
    }

    /** As the shop details screen opens it (coordinates and located address), location allowed. */
    private LocationMarkerMoveActivity open(String address) {
        // Location and phone-state permissions are granted before the screen starts, so the map
        // opens with location allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        // Uses the extra keys shopLnt and shopLat as they are spelled; longitude is 120.1 and
        // latitude 30.2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationMarkerMoveActivity.class)
                .putExtra("shopLnt", 120.1).putExtra("shopLat", 30.2).putExtra("address", address);
        return MerchantSession.start(LocationMarkerMoveActivity.class, intent);
    }

    /**
     * Returns null when the tap showed no popup, which is the case noAddressNoChooser checks.
     */
    private static PopupWindow chooser(LocationMarkerMoveActivity map) {
        Windows.click(map.findViewById(R.id.ivNav));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void marksTheShopAndNavigatesInTheBrowser() {
        LocationMarkerMoveActivity map = open("西湖区文三路 1 号");
        TencentMap tencentMap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.fragment_map)).getMap();
        // Delta 0 requires the exact values: the marker sits at latitude 30.2 and the camera
        // centres on longitude 120.1.
        assertEquals(30.2, tencentMap.getMarkers().get(0).getPosition().latitude, 0);
        assertEquals(120.1, tencentMap.getCameraTarget().longitude, 0);
        assertEquals("西湖区文三路 1 号", ((TextView) map.findViewById(R.id.tvAddress)).getText().toString());

        PopupWindow popup = chooser(map);
        assertTrue(popup.isShowing());
        Windows.click(popup.getContentView().findViewById(R.id.tvBrowserMap));
        Intent web = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // tocoord puts latitude before longitude, giving 30.2,120.1 from the extras.
        assertTrue(web.getDataString(), web.getDataString().startsWith("https://apis.map.qq.com/uri/v1/routeplan?type=drive&to=")
                && web.getDataString().contains("&tocoord=30.2,120.1"));
        // Choosing an option closes the chooser.
        assertFalse(popup.isShowing());
    }

    @Test
    public void mapAppChoicesNeedTheAppAndBaiduGetsBd09() {
        LocationMarkerMoveActivity map = open("西湖区文三路 1 号");
        Windows.click(chooser(map).getContentView().findViewById(R.id.tvTMap));
        // With no matching package installed, the option shows a toast and starts nothing.
        assertEquals("腾讯地图未安装，请先安装后导航", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());

        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Registers a package with only a name, which is enough for the installed check on the
        // next option to pass.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        Windows.click(chooser(map).getContentView().findViewById(R.id.tvBMap));
        Intent nav = shadowOf(map).getNextStartedActivity();
        // The navigation intent is pinned to the installed package.
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        assertTrue(nav.getDataString(), nav.getDataString().startsWith("baidumap://map/direction?destination=latlng:")
                && nav.getDataString().contains("coord_type=bd09ll"));
        // The raw latitude and longitude must not appear as the destination, so the coordinates
        // are converted before they go into the bd09ll request.
        assertFalse(nav.getDataString().contains("latlng:30.2,120.1|"));
    }

    @Test
    public void noAddressNoChooser() {
        LocationMarkerMoveActivity map = open("");
        // With an empty address, tapping the navigation button shows no popup at all.
        assertNull(chooser(map));
    }
}
