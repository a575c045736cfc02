// Stand-in for the Tencent map SDK's TencentMapInitializer: not served on Maven Central; only the members this
// app calls.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapInitializer {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }
}
