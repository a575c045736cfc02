// Stand-in for the Tencent X5 browser SDK (com.tencent.tbs tbssdk): not served / its core can't load
// under Robolectric; only the members this app calls. With no X5 core the SDK falls back to the
// system WebView, which is what this stand-in wraps. Page-load callbacks of a WebView.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient {

    /** An HTTP error status (4xx/5xx) came back for a request of the page. */
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }
}
