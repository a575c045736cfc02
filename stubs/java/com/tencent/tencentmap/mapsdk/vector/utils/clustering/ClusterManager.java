// Stand-in for the Tencent map SDK utilities (com.tencent.tencentmap.mapsdk.vector.utils.clustering):
// the map renderer can't run here; only the members this app calls.
// Keeps the items, groups them with its algorithm at the camera's zoom and hands the clusters to
// its renderer; as the map's camera listener it regroups when the zoom changes.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.Algorithm;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.ClusterRenderer;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;

import java.util.Collection;

public class ClusterManager<T extends ClusterItem> implements TencentMap.OnCameraChangeListener {

    private final TencentMap mMap;
    private Algorithm<T> mAlgorithm;
    private ClusterRenderer<T> mRenderer;
    private float mPreviousZoom = Float.NaN;

    public ClusterManager(Context context, TencentMap map) {
        this.mMap = map;
        this.mAlgorithm = new NonHierarchicalDistanceBasedAlgorithm<>(context);
        this.mRenderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setAlgorithm(Algorithm<T> algorithm) {
        this.mAlgorithm = algorithm;
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.mRenderer = renderer;
    }

    public void addItems(Collection<T> items) {
        mAlgorithm.addItems(items);
    }

    public void clearItems() {
        mAlgorithm.clearItems();
    }

    /** Regroups the items at the current zoom and shows the result. */
    public void cluster() {
        mRenderer.onClustersChanged(mAlgorithm.getClusters(mMap.getCameraPosition().zoom));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        if (mPreviousZoom != cameraPosition.zoom) {
            mPreviousZoom = cameraPosition.zoom;
            cluster();
        }
    }
}
