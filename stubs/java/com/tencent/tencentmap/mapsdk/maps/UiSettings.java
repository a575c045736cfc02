// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps): its renderer can't run here;
// only the members this app calls. Map controls; kept as settings (no controls are drawn).
package com.tencent.tencentmap.mapsdk.maps;

/**
 * Stores each control option in a field; only the compass, location-button, zoom-control and
 * scale-view flags can be read back, and zoom controls start enabled.
 */
public final class UiSettings {

    private float logoScale = 1f;
    private boolean compassEnabled;
    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled = true;
    private boolean scaleViewEnabled;
    private int zoomPosition;
    private int logoPosition;
    private int scaleViewPosition;

    UiSettings() {
    }

    public void setLogoScale(float scale) {
        this.logoScale = scale;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setScaleViewEnabled(boolean enabled) {
        this.scaleViewEnabled = enabled;
    }

    public boolean isScaleViewEnabled() {
        return scaleViewEnabled;
    }

    public void setZoomPosition(int position) {
        this.zoomPosition = position;
    }

    public void setLogoPosition(int position) {
        this.logoPosition = position;
    }

    public void setScaleViewPosition(int position) {
        this.scaleViewPosition = position;
    }
}
