// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps): its renderer can't run here;
// only the members this app calls. Moves a marker to a target point.
package com.tencent.tencentmap.mapsdk.maps.model;

public class TranslateAnimation extends Animation {

    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    void applyTo(Marker marker) {
        marker.setPosition(target);
    }
}
