// Stands in for the Tencent map SDK's Marker (an overlay of its native MapView): a point on the
// stand-in TencentMap until removed.
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class Marker {

    private final TencentMap map;
    private final LatLng position;

    public Marker(TencentMap map, LatLng position) {
        this.map = map;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        map.removeMarker(this);
    }
}
