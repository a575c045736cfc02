// Stand-in for the Tencent X5 browser SDK (com.tencent.tbs tbssdk): not served / its core can't load
// under Robolectric; only the members this app calls. With no X5 core the SDK falls back to the
// system WebView, which is what this stand-in wraps. Settings of a WebView, passed on to the system WebView's settings.
package com.tencent.smtt.sdk;

public class WebSettings {

    private final android.webkit.WebSettings mSettings;
    private boolean mAppCacheEnabled;

    WebSettings(android.webkit.WebSettings settings) {
        this.mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public boolean getJavaScriptEnabled() {
        return mSettings.getJavaScriptEnabled();
    }

    public void setBlockNetworkImage(boolean flag) {
        mSettings.setBlockNetworkImage(flag);
    }

    public boolean getBlockNetworkImage() {
        return mSettings.getBlockNetworkImage();
    }

    /** The system WebView dropped its application cache (API 33); the setting is only kept. */
    public void setAppCacheEnabled(boolean flag) {
        mAppCacheEnabled = flag;
    }

    public void setMixedContentMode(int mode) {
        mSettings.setMixedContentMode(mode);
    }

    public int getMixedContentMode() {
        return mSettings.getMixedContentMode();
    }

    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    public boolean getDomStorageEnabled() {
        return mSettings.getDomStorageEnabled();
    }
}
