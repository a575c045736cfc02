// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps): its renderer can't run here;
// only the members this app calls.
// The view of a map: no tiles are drawn (a plain grey area); it keeps one TencentMap, shows the
// markers' info-window views at their projected points (Web Mercator from the camera), and turns
// a tap on the map area into the map-click of the point under it.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class MapView extends FrameLayout {

    private TencentMap mMap;
    private float mDownX, mDownY;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        setClickable(true);
    }

    public TencentMap getMap() {
        if (mMap == null) {
            mMap = new TencentMap(this);
        }
        return mMap;
    }

    /**
     * Empty in this stub, like onResume, onPause and onStop; the SDK's MapView needs these
     * lifecycle calls for its renderer.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (mMap != null) {
            mMap.destroy();
        }
    }

    /**
     * Only a tap within the touch slop becomes a map click; drags and pinches never move the
     * camera here, unlike the SDK's map, which pans and zooms on gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    getMap().onMapClick(fromScreen(event.getX(), event.getY()));
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mMap != null) {
            mMap.placeInfoWindows();
        }
    }

    // Web Mercator, 256 px tiles scaled by the screen density

    private double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom) * getResources().getDisplayMetrics().density;
    }

    private static double worldX(double lng, double size) {
        return (lng + 180.0) / 360.0 * size;
    }

    private static double worldY(double lat, double size) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
    }

    PointF toScreen(LatLng point) {
        LatLng c = getMap().getCameraPosition().target;
        double size = worldSize(getMap().getCameraPosition().zoom);
        return new PointF((float) (getWidth() / 2.0 + worldX(point.longitude, size) - worldX(c.longitude, size)),
                (float) (getHeight() / 2.0 + worldY(point.latitude, size) - worldY(c.latitude, size)));
    }

    LatLng fromScreen(float x, float y) {
        LatLng c = getMap().getCameraPosition().target;
        double size = worldSize(getMap().getCameraPosition().zoom);
        double wx = worldX(c.longitude, size) + x - getWidth() / 2.0;
        double wy = worldY(c.latitude, size) + y - getHeight() / 2.0;
        double lng = wx / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * wy / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    void placeInfoWindow(View window, LatLng at) {
        PointF p = toScreen(at);
        window.setTranslationX(p.x - window.getWidth() / 2f);
        window.setTranslationY(p.y - window.getHeight());
    }
}
