// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps): its renderer can't run here;
// only the members this app calls. A camera move, made by CameraUpdateFactory.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
