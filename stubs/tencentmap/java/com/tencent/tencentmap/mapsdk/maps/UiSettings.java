// Stands in for the Tencent map SDK's UiSettings (an interface of its native MapView): the map's
// my-location button setting.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {

    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
