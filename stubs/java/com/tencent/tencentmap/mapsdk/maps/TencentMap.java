// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps): its renderer can't run here;
// only the members this app calls.
// The map of a MapView: keeps markers, camera, my-location layer and listeners. Camera animations
// finish on the next main-looper turn (nothing to animate); info windows are real views in the MapView.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TencentMap implements Marker.Owner {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinished(CameraPosition cameraPosition);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private final Map<Marker, View> mInfoWindows = new LinkedHashMap<>();
    // Beijing, as the SDK opens
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.908823, 116.397470), 10f, 0f, 0f);
    private Runnable mPendingAnimation;
    private CancelableCallback mPendingCallback;

    private boolean mMyLocationEnabled;
    private LocationSource mLocationSource;
    private boolean mLocationActive;
    private Location mMyLocation;
    private boolean mMultipleInfoWindow;

    private OnMapClickListener mOnMapClickListener;
    private OnMyLocationChangeListener mOnMyLocationChangeListener;
    private OnMarkerDragListener mOnMarkerDragListener;
    private OnCameraChangeListener mOnCameraChangeListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    TencentMap(MapView mapView) {
        this.mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    // camera

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cancelPendingAnimation();
        applyCamera(update.position);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * The camera jumps straight to the target when the posted runnable runs, so no in-between
     * positions are reported, unlike the SDK, whose camera-change callback fires repeatedly while
     * it animates.
     */
    public void animateCamera(final CameraUpdate update, final CancelableCallback callback) {
        cancelPendingAnimation();
        mPendingCallback = callback;
        mPendingAnimation = new Runnable() {
            @Override
            public void run() {
                mPendingAnimation = null;
                mPendingCallback = null;
                applyCamera(update.position);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        mHandler.post(mPendingAnimation);
    }

    private void cancelPendingAnimation() {
        if (mPendingAnimation != null) {
            mHandler.removeCallbacks(mPendingAnimation);
            mPendingAnimation = null;
            CancelableCallback callback = mPendingCallback;
            mPendingCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void applyCamera(CameraPosition position) {
        if (position == null || position.target == null) {
            return;
        }
        mCameraPosition = position;
        mMapView.requestLayout();
        // Both callbacks fire back to back, once, with the same final position.
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(position);
            mOnCameraChangeListener.onCameraChangeFinished(position);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.mOnCameraChangeListener = listener;
    }

    // markers

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        mMarkers.add(marker);
        return marker;
    }

    /** Removes every marker (and other overlay) from the map. */
    public void clearAllOverlays() {
        for (Marker marker : new ArrayList<>(mMarkers)) {
            marker.remove();
        }
    }

    public void enableMultipleInfowindow(boolean enable) {
        this.mMultipleInfoWindow = enable;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.mInfoWindowAdapter = adapter;
    }

    /**
     * Only stored; this stub has no marker dragging, so the listener is never called, whereas the
     * SDK calls it when the user drags a draggable marker.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.mOnMarkerDragListener = listener;
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        mMarkers.remove(marker);
        removeInfoWindow(marker);
    }

    @Override
    public void onInfoWindowShown(Marker marker) {
        if (!mMultipleInfoWindow) {
            for (Marker other : new ArrayList<>(mInfoWindows.keySet())) {
                if (other != marker) {
                    other.hideInfoWindow();
                    removeInfoWindow(other);
                }
            }
        }
        removeInfoWindow(marker);
        View window = null;
        if (mInfoWindowAdapter != null) {
            window = mInfoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            window = defaultInfoWindow(marker);
        }
        if (window.getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams lp = window.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) window.getLayoutParams()
                : new FrameLayout.LayoutParams(window.getLayoutParams() != null ? window.getLayoutParams().width : FrameLayout.LayoutParams.WRAP_CONTENT,
                window.getLayoutParams() != null ? window.getLayoutParams().height : FrameLayout.LayoutParams.WRAP_CONTENT);
        mMapView.addView(window, lp);
        mInfoWindows.put(marker, window);
    }

    private View defaultInfoWindow(Marker marker) {
        LinearLayout box = new LinearLayout(mMapView.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (6 * mMapView.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        if (marker.getTitle() != null) {
            TextView title = new TextView(mMapView.getContext());
            title.setText(marker.getTitle());
            box.addView(title);
        }
        if (marker.getSnippet() != null) {
            TextView snippet = new TextView(mMapView.getContext());
            snippet.setText(marker.getSnippet());
            box.addView(snippet);
        }
        return box;
    }

    private void removeInfoWindow(Marker marker) {
        View window = mInfoWindows.remove(marker);
        if (window != null) {
            mMapView.removeView(window);
        }
    }

    void placeInfoWindows() {
        for (Map.Entry<Marker, View> e : mInfoWindows.entrySet()) {
            if (e.getKey().getPosition() != null) {
                mMapView.placeInfoWindow(e.getValue(), e.getKey().getPosition());
            }
        }
    }

    // clicks

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mOnMapClickListener = listener;
    }

    void onMapClick(LatLng latLng) {
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(latLng);
        }
    }

    // my location

    public void setMyLocationEnabled(boolean enabled) {
        this.mMyLocationEnabled = enabled;
        updateLocationSource();
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setLocationSource(LocationSource source) {
        if (mLocationActive && mLocationSource != source) {
            mLocationActive = false;
            mLocationSource.deactivate();
        }
        this.mLocationSource = source;
        updateLocationSource();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.mOnMyLocationChangeListener = listener;
    }

    private void updateLocationSource() {
        if (mMyLocationEnabled && mLocationSource != null && !mLocationActive) {
            mLocationActive = true;
            final LocationSource source = mLocationSource;
            source.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!mLocationActive || mLocationSource != source) {
                        return;
                    }
                    // The fix is only kept and passed to the listener; no my-location marker is
                    // drawn, unlike the SDK's my-location layer.
                    mMyLocation = location;
                    if (mOnMyLocationChangeListener != null) {
                        mOnMyLocationChangeListener.onMyLocationChange(location);
                    }
                }
            });
        } else if (!mMyLocationEnabled && mLocationActive) {
            mLocationActive = false;
            mLocationSource.deactivate();
        }
    }

    void destroy() {
        cancelPendingAnimation();
        if (mLocationActive) {
            mLocationActive = false;
            mLocationSource.deactivate();
        }
    }
}
