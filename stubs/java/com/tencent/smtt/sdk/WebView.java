// Stand-in for the Tencent X5 browser SDK (com.tencent.tbs tbssdk): not served / its core can't load
// under Robolectric; only the members this app calls. With no X5 core the SDK falls back to the
// system WebView, which is what this stand-in wraps.
// The browser view: a FrameLayout holding a system android.webkit.WebView that does the work.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

public class WebView extends FrameLayout {

    private final android.webkit.WebView mSystemWebView;
    private final WebSettings mSettings;
    private WebViewClient mWebViewClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSystemWebView = new android.webkit.WebView(context);
        addView(mSystemWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings(mSystemWebView.getSettings());
        // The Bridge is the system view's only client and is set once here; setWebViewClient just
        // stores the X5-style client that the Bridge forwards to.
        mSystemWebView.setWebViewClient(new Bridge());
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void setWebViewClient(WebViewClient client) {
        this.mWebViewClient = client;
    }

    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    public void loadUrl(String url) {
        mSystemWebView.loadUrl(url);
    }

    public String getUrl() {
        return mSystemWebView.getUrl();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        mSystemWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mSystemWebView.removeJavascriptInterface(name);
    }

    public void destroy() {
        mSystemWebView.destroy();
    }

    public void pauseTimers() {
        mSystemWebView.pauseTimers();
    }

    public void resumeTimers() {
        mSystemWebView.resumeTimers();
    }

    /** Passes the system WebView's callbacks on to this view's X5-style client. */
    private final class Bridge extends android.webkit.WebViewClient {
        /**
         * Only HTTP errors are forwarded; page start, finish and URL-override callbacks of the
         * system view never reach the client, unlike the SDK's WebView.
         */
        @Override
        public void onReceivedHttpError(android.webkit.WebView view, final android.webkit.WebResourceRequest request,
                                        android.webkit.WebResourceResponse errorResponse) {
            if (mWebViewClient == null) {
                return;
            }
            WebResourceRequest x5Request = request == null ? null : new WebResourceRequest() {
                @Override
                public Uri getUrl() {
                    return request.getUrl();
                }

                @Override
                public boolean isForMainFrame() {
                    return request.isForMainFrame();
                }

                @Override
                public String getMethod() {
                    return request.getMethod();
                }

                @Override
                public Map<String, String> getRequestHeaders() {
                    return request.getRequestHeaders();
                }
            };
            WebResourceResponse x5Response = errorResponse == null ? null : new WebResourceResponse(
                    errorResponse.getMimeType(), errorResponse.getEncoding(), errorResponse.getStatusCode(),
                    errorResponse.getReasonPhrase(), errorResponse.getResponseHeaders(), errorResponse.getData());
            mWebViewClient.onReceivedHttpError(WebView.this, x5Request, x5Response);
        }
    }
}
