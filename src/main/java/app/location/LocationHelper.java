/*
 * Obtains device positions from the Tencent location SDK and keeps the latest one in memory and in
 * LocationCache. The constructor seeds the position from the cache and configures the request;
 * requestLocation asks for one fix or for repeated updates, and onLocationChanged stores each
 * successful fix and passes it, or null, to dispatchLatLng.
 */
package app.location;

import android.content.Context;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lanlazo.honey.chain.util.prefs.LocationCache;

public class LocationHelper implements TencentLocationListener {


    private Context context;
    private LatLng latLng;
    private TencentLocationRequest locationRequest;
    private TencentLocationManager locationManager;

    public LocationHelper(Context context){
        this.context=context;
        this.latLng=LocationCache.getLatLng();
        initLocation();
    }

    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        locationRequest = TencentLocationRequest.create();
        // Interval in milliseconds: 30 * 1000 = 30000, so continuous updates are spaced 30 seconds
        // apart.
        locationRequest.setInterval(30 * 1000);
        locationRequest.setRequestLevel(3);
        locationRequest.setAllowGPS(true);
    }

    public LatLng getLatLng(){
        // Returns a new default LatLng instead of null when neither the cache nor a fix has
        // supplied a position.
        return latLng==null ? new LatLng() : latLng;
    }

    public void dispatchLatLng(LatLng latLng){
        // The base implementation always throws.
        throw null;
    }

    public void requestLocation(boolean isOnce){
        if(isOnce) {
            // Only the single-fix request names a looper, so its callback runs on the main thread.
            locationManager.requestSingleFreshLocation(locationRequest, this, Looper.getMainLooper());
        }else{
            locationManager.requestLocationUpdates(locationRequest,this);
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int code, String reason) {
        // Stays null when code is not ERROR_OK, so dispatchLatLng gets null on failure while the
        // stored position and the cache keep their previous value.
        LatLng latLng=null;
        if(code==TencentLocation.ERROR_OK){
            this.latLng=new LatLng(tencentLocation.getLatitude(),tencentLocation.getLongitude());
            LocationCache.saveLatLng(this.latLng);
            latLng=this.latLng;
        }
        dispatchLatLng(latLng);
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
