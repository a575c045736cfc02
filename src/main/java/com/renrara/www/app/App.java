/*
 * Application subclass that holds a process-wide Context and starts third-party SDKs. The static
 * block sets the default refresh header and footer before any instance exists. onCreate stores the
 * context, runs initSdks and registers an activity lifecycle logger. initSdks always
 * pre-initialises Umeng, but it completes the map, analytics and X5 web-kernel setup only when the
 * stored privacy flag is 1.
 */
package com.renrara.www.app;

import android.app.Application;
import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

import app.util.ActivityLifecycleLogger;
import app.util.CommonUtils;
import app.util.PrefsStore;

public class App extends Application {
    private static Context appContext;

    static {
        // SmartRefreshLayout 2.x has no built-in header and footer: every refresh list gets the classic ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.appContext = this;
        // Runs after appContext is set, because every SDK call in initSdks takes that field.
        initSdks();
        registerActivityLifecycleCallbacks(new ActivityLifecycleLogger());
    }

    public static void initSdks() {
        UMConfigure.preInit(appContext, "YOUR_UMENG_APPKEY", "Channel");
        // Reads the flag with a default of 0, so a missing value counts as not agreed. Any value
        // other than 1 stops here, after preInit but before the full init.
        int b = (int) PrefsStore.Companion.getPref("pxs_privacy", 0);
        if (b != 1) {
            return;
        }
        //用户同意隐私政策后将权限设置为true
        TencentMapInitializer.setAgreePrivacy(true);
        UMConfigure.init(appContext, "YOUR_UMENG_APPKEY", "Channel", 1, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // X5内核预加载
        HashMap<String, Object> map = new HashMap();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Starts X5 initialisation. Both callbacks below only pass a label to
        // CommonUtils.doNothing.
        QbSdk.initX5Environment(appContext, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                // x5内核初始化完成的回调
                CommonUtils.doNothing("X5 View初始化结束");
            }

            @Override
            public void onCoreInitFinished() {
                CommonUtils.doNothing("X5 Core初始化结束");
            }
        });
    }
}
