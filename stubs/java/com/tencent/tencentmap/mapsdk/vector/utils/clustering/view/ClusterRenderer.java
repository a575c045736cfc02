// Stand-in for the Tencent map SDK utilities (com.tencent.tencentmap.mapsdk.vector.utils.clustering):
// the map renderer can't run here; only the members this app calls. Shows clusters on the map.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.view;

import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);
}
