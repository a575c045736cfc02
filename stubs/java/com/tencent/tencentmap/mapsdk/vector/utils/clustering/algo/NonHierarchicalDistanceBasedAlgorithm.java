// Stand-in for the Tencent map SDK utilities (com.tencent.tencentmap.mapsdk.vector.utils.clustering):
// the map renderer can't run here; only the members this app calls.
// Greedy distance clustering: in item order, each item not yet taken starts a cluster that takes
// every free item within maxDistanceAtZoom (screen dp at the zoom, Web Mercator) of it.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {

    private final List<T> mItems = new ArrayList<>();
    private int mMaxDistance = 100;

    public NonHierarchicalDistanceBasedAlgorithm(Context context) {
    }

    /** Items closer than this many dp at the current zoom join one cluster. */
    public void setMaxDistanceAtZoom(int maxDistance) {
        this.mMaxDistance = maxDistance;
    }

    @Override
    public synchronized void addItems(Collection<T> items) {
        mItems.addAll(items);
    }

    @Override
    public synchronized void clearItems() {
        mItems.clear();
    }

    @Override
    public synchronized Set<? extends Cluster<T>> getClusters(double zoom) {
        double size = 256.0 * Math.pow(2, zoom);
        int n = mItems.size();
        double[] x = new double[n];
        double[] y = new double[n];
        for (int i = 0; i < n; i++) {
            LatLng p = mItems.get(i).getPosition();
            x[i] = (p.longitude + 180.0) / 360.0 * size;
            double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.latitude))));
            y[i] = (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
        }
        boolean[] taken = new boolean[n];
        Set<StaticCluster<T>> clusters = new LinkedHashSet<>();
        for (int i = 0; i < n; i++) {
            if (taken[i]) {
                continue;
            }
            taken[i] = true;
            StaticCluster<T> cluster = new StaticCluster<>(mItems.get(i).getPosition());
            cluster.items.add(mItems.get(i));
            for (int j = i + 1; j < n; j++) {
                if (!taken[j] && Math.abs(x[j] - x[i]) <= mMaxDistance && Math.abs(y[j] - y[i]) <= mMaxDistance) {
                    taken[j] = true;
                    cluster.items.add(mItems.get(j));
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        final LatLng center;
        final List<T> items = new ArrayList<>();

        StaticCluster(LatLng center) {
            this.center = center;
        }

        @Override
        public LatLng getPosition() {
            return center;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
