// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps): its renderer can't run here;
// only the members this app calls. Base of marker animations.
package com.tencent.tencentmap.mapsdk.maps.model;

public abstract class Animation {

    protected long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Applies the animation's end state to the marker (nothing is drawn here). */
    abstract void applyTo(Marker marker);
}
