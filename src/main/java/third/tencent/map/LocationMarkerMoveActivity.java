/*
 * Shows a shop's position, read from the intent extras shopLat, shopLnt and address, on a Tencent
 * map together with the device's own location, and offers a navigation popup to the shop. After
 * AbsMapActivity hands over the map, onMapReady checks permissions, enables the my-location
 * button, registers this class as the map's LocationSource and places the shop marker. The map
 * calls activate to start location updates with this class as listener. Each successful fix in
 * onLocationChanged is passed on to the map, and the first fix also adds a custom device marker.
 * deactivate stops the updates and clears the manager, request and listener fields.
 */
package third.tencent.map;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.xuexiang.xui.R;
import com.lanlazo.honey.chain.view.StatusBarUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import third.tencent.map.navigation.MapNavPopup;

/**
 * 描述：   显示商家位置， 我的位置 (不算路涂规划)
 */
public class LocationMarkerMoveActivity extends  AbsMapActivity    implements
        EasyPermissions.PermissionCallbacks, LocationSource, TencentLocationListener {

    private TencentMap map;
    private UiSettings uiSettings;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    private OnLocationChangedListener locationChangedListener;
    private MyLocationStyle locationStyle;
    /**
     * Replaced each time showShopMarker runs, so at most one shop marker is on the map.
     */
    private Marker shopMarker;
    /**
     * Created on the first location fix and never moved after that.
     */
    private Marker myLocationMarker;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(com.lanlazo.honey.chain.R.id.tvAddress)
    TextView tvAddress;
    /**
     * Null until showShopMarker runs; onClick will not open navigation while it is null.
     */
    private LatLng shopLatLng;

    @Override
    protected int getLayoutId() {
        return com.lanlazo.honey.chain.R.layout.activity_map_center;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {

    }


    /**
     * Runs inside onCreate. initUiSettings and initLocation use map directly, so they need a
     * non-null map. showShopMarker checks isMapUnavailable itself. AbsActivity requests nothing
     * for this class because getRequiredPermissions is not overridden, so checkLocationPermissions
     * is where permissions are asked for.
     */
    @Override
    protected void onMapReady(@Nullable Bundle savedInstanceState, TencentMap map) {
        super.onMapReady(savedInstanceState, map);
        this.map = map;
        checkLocationPermissions();
        initUiSettings();
        initLocation();
        showShopMarker();
    }

    /**
     * The argument is the device position from onLocationChanged. Anchor (0.5, 0.5) centres the
     * icon on that point.
     */
    private void showLocationMarker(LatLng shopLatLng) {
        if(myLocationMarker != null){
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                com.lanlazo.honey.chain.R.mipmap.navi_map_gps_locked)));
        options.anchor(0.5f, 0.5f);
        options.position(shopLatLng);
        myLocationMarker = map.addMarker(options);
    }

    /**
     * 显示顶部商店坐标
     */
    private void showShopMarker() {

        // When no usable map exists, this also skips filling in the address text.
        if (isMapUnavailable()) return;

        if (shopMarker != null) {
            shopMarker.remove();
        }

        // Missing shopLat or shopLnt keys read as 0.0 from the Bundle, which would put the marker
        // at latitude 0, longitude 0.
        final Bundle intent = getIntent().getExtras();
        shopLatLng = new LatLng(intent.getDouble("shopLat"),intent.getDouble("shopLnt"));

        MarkerOptions shopMarkerOptions = new MarkerOptions(shopLatLng);
        // Anchor (0.5, 1.0) puts the bottom centre of the pin icon on the shop point.
        shopMarkerOptions.anchor(0.5f, 1.0f);
        shopMarker = map.addMarker(shopMarkerOptions);
        // Centres the camera on the shop and keeps the current zoom.
        map.moveCamera(CameraUpdateFactory.newLatLng(shopLatLng));
        String address = intent.getString("address");
        tvAddress.setText(address);
    }

    private void initUiSettings() {
        uiSettings = map.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {

        // 初始化定位管理对象
        locationManager = TencentLocationManager.getInstance(this);
        // Fixes are returned in GCJ-02 coordinates, the same system the map's LatLng values use,
        // so they are passed to the map unconverted.
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);

        // 创建定位请求对象
        locationRequest = TencentLocationRequest.create();
        // The interval is in milliseconds, so a new fix is requested about every 3 seconds.
        locationRequest.setInterval(3000);
        // As the location source, this class receives activate and deactivate calls from the map.
        // setMyLocationEnabled turns on the built-in location layer that receives the forwarded
        // fixes.
        map.setLocationSource(this);
        map.setMyLocationEnabled(true);

        // Returning true marks the click as handled after the camera is moved to the tapped
        // location point.
        map.setMyLocationClickListener(new TencentMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClicked(LatLng latLng) {
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                return true;
            }
        });
        initLocationStyle();
    }

    /**
     * 定义一个UI样式
     */
    private void initLocationStyle() {
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(1);
        map.setMyLocationStyle(locationStyle);
    }

    /**
     * Neither a grant nor a denial is acted on here. Location updates depend only on the map
     * calling activate.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Asks for fine location, coarse location and phone state together, with request code 0, when
     * any of them is missing.
     */
    private void checkLocationPermissions() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Log.i("location", "已获取权限");
        } else {
            EasyPermissions.requestPermissions(this, "必要的权限", 0, perms);
        }
    }

    /**
     * Stores the map's listener so onLocationChanged can forward fixes to it, then subscribes on
     * the current thread's looper. Codes 1 to 3 show a toast; 0 and any other value go to the
     * default branch with no message.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        int error = locationManager.requestLocationUpdates(
                locationRequest, this, Looper.myLooper());
        switch (error) {
            case 1:
                Toast.makeText(this, "设备缺少使用腾讯定位服务需要的基本条件", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "manifest 中配置的 key 不正确", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, "自动加载libtencentloc.so失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * After this, locationManager and locationRequest are null, so initLocation has to run again
     * before activate can start updates.
     */
    @Override
    public void deactivate() {
        locationManager.removeUpdates(this);
        locationManager = null;
        locationRequest = null;
        locationChangedListener = null;
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {

        // Only fixes without an error are used, and only while the map's listener is attached;
        // callbacks that arrive after deactivate are dropped.
        if (i == TencentLocation.ERROR_OK && locationChangedListener != null) {
            // Builds an android.location.Location because that is the type the map's listener
            // accepts.
            Location location = new Location(tencentLocation.getProvider());
            //设置经纬度以及精度
            location.setLatitude(tencentLocation.getLatitude());
            location.setLongitude(tencentLocation.getLongitude());
            location.setAccuracy(tencentLocation.getAccuracy());
            // Only the first fix adds the marker; later fixes reach only the map's own location
            // layer.
            showLocationMarker(new LatLng(tencentLocation.getLatitude(),tencentLocation.getLongitude()));
            locationChangedListener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @OnClick({R.id.tvTitle, com.lanlazo.honey.chain.R.id.ivNav})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTitle:
                LocationMarkerMoveActivity.this.finish();
                break;
            case com.lanlazo.honey.chain.R.id.ivNav:
                // Navigation needs both the shop position and a non-empty address shown in
                // tvAddress.
                if (shopLatLng == null || TextUtils.isEmpty(tvAddress.getText().toString())) {
                    return;
                }
                showMapNavPopup();
                break;
            default:
                break;
        }
    }

    MapNavPopup infoWindow;

    /**
     * The popup is built once and reused, so the address and destination set when it was first
     * created are not refreshed later. getBottomMargin returns the navigation bar height. The
     * popup is attached to the decor view and is not shown a second time while already visible.
     */
    private void showMapNavPopup() {
        if (infoWindow == null) {
            infoWindow = new MapNavPopup(LocationMarkerMoveActivity.this) {
                @Override
                public int getBottomMargin() {
                    return StatusBarUtil.getNavigationBarHeight(LocationMarkerMoveActivity.this);
                }
            };
            infoWindow.setAddress(tvAddress.getText().toString());
            infoWindow.setDestination(shopLatLng);
        }
        if(!infoWindow.isShowing()) {
            infoWindow.show2((ViewGroup) getWindow().getDecorView());
        }
    }
}
