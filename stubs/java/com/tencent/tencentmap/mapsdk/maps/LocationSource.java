// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps): its renderer can't run here;
// only the members this app calls. The map asks its location source for my-location fixes.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    /** Called when the my-location layer is on and this source is set: start sending fixes. */
    void activate(OnLocationChangedListener listener);

    /** Stop sending fixes. */
    void deactivate();
}
