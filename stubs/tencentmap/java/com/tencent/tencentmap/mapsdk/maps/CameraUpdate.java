// Stands in for the Tencent map SDK's CameraUpdate (its camera parameters feed the native MapView):
// where the camera is to go.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
