// Stand-in for the Tencent X5 browser SDK (com.tencent.tbs tbssdk): not served / its core can't load
// under Robolectric; only the members this app calls. With no X5 core the SDK falls back to the
// system WebView, which is what this stand-in wraps. A request of the page.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
