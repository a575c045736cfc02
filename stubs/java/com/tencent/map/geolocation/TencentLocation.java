// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): a device service that can't
// run here; only the members this app calls. A fix as reported to TencentLocationListener.
package com.tencent.map.geolocation;

public interface TencentLocation {

    int ERROR_OK = 0;
    int ERROR_NETWORK = 1;
    int ERROR_BAD_JSON = 2;
    int ERROR_WGS84 = 4;
    int ERROR_UNKNOWN = 404;

    String getProvider();

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    String getName();

    String getAddress();

    String getProvince();

    String getCity();

    String getDistrict();

    String getTown();

    String getStreet();

    String getCityCode();
}
