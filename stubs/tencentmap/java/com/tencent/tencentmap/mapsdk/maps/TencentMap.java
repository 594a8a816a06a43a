// Stands in for the Tencent map SDK's TencentMap (an interface the SDK's native MapView implements):
// keeps the markers, the camera target, the location source and the my-location settings.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds map state in plain fields and draws nothing itself: marker, camera and location changes
 * only run onChange, which SupportMapFragment uses to rewrite its text view. moveCamera keeps just
 * the target, unlike the SDK, whose camera also has zoom, tilt and bearing.
 */
public class TencentMap {

    public interface OnMyLocationClickListener {
        boolean onMyLocationClicked(LatLng latLng);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng cameraTarget;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnMyLocationClickListener myLocationClickListener;
    private MyLocationStyle myLocationStyle;
    private boolean destroyed;
    private Runnable onChange;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options.getPosition());
        markers.add(marker);
        changed();
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
        changed();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.getTarget();
        changed();
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        activateIfEnabled();
    }

    /** Turning my location on asks the location source for updates; off stops them. */
    public void setMyLocationEnabled(boolean enabled) {
        if (myLocationEnabled == enabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            activateIfEnabled();
        } else if (locationSource != null) {
            locationSource.deactivate();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setMyLocationClickListener(OnMyLocationClickListener listener) {
        myLocationClickListener = listener;
    }

    /** What a tap on the my-location dot does: the listener gets the last fix. */
    public boolean clickMyLocation() {
        if (myLocationClickListener == null || myLocation == null) {
            return false;
        }
        return myLocationClickListener.onMyLocationClicked(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    void destroy() {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        destroyed = true;
    }

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    String describe() {
        StringBuilder text = new StringBuilder("Map (stand-in)\ncamera: ").append(cameraTarget == null ? "-" : format(cameraTarget));
        for (Marker marker : markers) {
            text.append("\nmarker: ").append(format(marker.getPosition()));
        }
        if (myLocation != null) {
            text.append("\nmy location: ").append(myLocation.getLatitude()).append(", ").append(myLocation.getLongitude());
        }
        return text.toString();
    }

    private static String format(LatLng latLng) {
        return latLng.latitude + ", " + latLng.longitude;
    }

    private void activateIfEnabled() {
        if (myLocationEnabled && locationSource != null) {
            // Each fix is only stored and listed in describe, not drawn as the SDK draws its
            // location dot.
            locationSource.activate(location -> {
                myLocation = location;
                changed();
            });
        }
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }
}
