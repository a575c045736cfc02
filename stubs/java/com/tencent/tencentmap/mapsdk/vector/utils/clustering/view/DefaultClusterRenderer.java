// Stand-in for the Tencent map SDK utilities (com.tencent.tencentmap.mapsdk.vector.utils.clustering):
// the map renderer can't run here; only the members this app calls.
// A cluster of at least minClusterSize items becomes one marker titled by its bucket ("5+", or the
// size below the first bucket); smaller clusters show a marker per item.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.view;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {

    private final TencentMap mMap;
    private final List<Marker> mMarkers = new ArrayList<>();
    private int mMinClusterSize = 4;
    private int[] mBuckets = {10, 20, 50, 100, 200, 500, 1000};

    public DefaultClusterRenderer(Context context, TencentMap map, ClusterManager<T> clusterManager) {
        this.mMap = map;
    }

    public void setMinClusterSize(int minClusterSize) {
        this.mMinClusterSize = minClusterSize;
    }

    public void setBuckets(int[] buckets) {
        this.mBuckets = buckets;
    }

    private String bucketLabel(int size) {
        if (mBuckets == null || mBuckets.length == 0 || size < mBuckets[0]) {
            return String.valueOf(size);
        }
        for (int i = 0; i < mBuckets.length - 1; i++) {
            if (size < mBuckets[i + 1]) {
                return mBuckets[i] + "+";
            }
        }
        return mBuckets[mBuckets.length - 1] + "+";
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        for (Cluster<T> cluster : clusters) {
            if (cluster.getSize() >= mMinClusterSize) {
                mMarkers.add(mMap.addMarker(new MarkerOptions(cluster.getPosition()).title(bucketLabel(cluster.getSize()))));
            } else {
                for (T item : cluster.getItems()) {
                    mMarkers.add(mMap.addMarker(new MarkerOptions(item.getPosition())));
                }
            }
        }
    }
}
