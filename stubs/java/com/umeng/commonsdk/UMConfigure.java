// Stand-in for the Umeng common SDK (UMConfigure): not usable under Robolectric; only the members this app calls,
// plus getInitStatus(), which the real SDK also exposes. Analytics is a host here: nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static Context preInitContext;
    private static Context initContext;

    public static void preInit(Context context, String appkey, String channel) {
        // A new application context means a new process, which starts uninitialised.
        preInitContext = context;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        initContext = context;
    }

    /** True once init ran in the current process (the one preInit was last called for). */
    public static boolean getInitStatus() {
        return initContext != null && (preInitContext == null || initContext == preInitContext);
    }
}
