// Stand-in for the Tencent location SDK: a device service that can't run here; only the members this app calls.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /** error is TencentLocation.ERROR_OK with a fix, else an error code (location then null). */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
