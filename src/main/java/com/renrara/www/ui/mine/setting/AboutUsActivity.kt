/*
 * Shows a web page whose url comes from the launching intent. initViews installs the WebView
 * clients first and then calls loadWebPage, so errors in the first load are already handled. A
 * main-frame load error reveals an error layout whose retry text reloads the page and hides the
 * layout again. Views come from findCachedView, which keeps findViewById results.
 */
package com.renrara.www.ui.mine.setting

import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import app.constants.ResourceIds
import app.util.UiUtils

class AboutUsActivity : MyBaseActivity() {
    // Views already looked up by id
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun initViews() {
        (findCachedView(ResourceIds.backButton) as ImageView).setOnClickListener {
            this.finish()
        }
        (findCachedView(ResourceIds.aboutWebView) as WebView).run {
            webChromeClient = WebChromeClient()
            webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                    webView: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(webView, request, error)
                    // Returns early only when the request is known not to be for the main frame; a
                    // null request goes on to the error handling, because null == false is false.
                    if (request?.isForMainFrame == false) return

                    // Only a main page failure shows the toast and the error layout; a failed
                    // subresource load is ignored here.
                    this@AboutUsActivity.showToast("网络异常!")

                    (findCachedView(ResourceIds.errorLayout) as LinearLayout).visibility =
                        View.VISIBLE
                    (findCachedView(ResourceIds.retryText) as TextView).let {
                        // Each error sets the listener again, which replaces the previous one, so
                        // repeated failures never stack listeners.
                        it.setOnClickListener { v ->
                            loadWebPage()
                            (findCachedView(ResourceIds.errorLayout) as LinearLayout).visibility =
                                View.GONE

                        }

                    }

                }

                override fun onReceivedSslError(
                    webView: WebView?,
                    sslErrorHandler: SslErrorHandler?,
                    sslError: SslError?
                ) {
                    // The default implementation cancels the load
                    super.onReceivedSslError(webView, sslErrorHandler, sslError)
                }

                // Loads the url in this WebView and returns true, which keeps every navigation
                // inside the app instead of handing it to a browser.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    view?.loadUrl("${request?.url}")
                    return true
                }
            }
        }
        loadWebPage()
    }

    /**
     * Runs on first display and on each retry; the settings are applied again every time, after
     * loadUrl is called.
     */
    private fun loadWebPage() {
        (findCachedView(ResourceIds.aboutWebView) as WebView).run {
            loadUrl("${this@AboutUsActivity.intent.getStringExtra("url")}")
            val settings = settings
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.domStorageEnabled = true
            settings.userAgentString
            // Compatibility mode lets a secure page still load some insecure subresources, such as
            // images.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(
            this,
            darkMode = true,
            fullScreen = true,
            bkgColor = R.color.color81
        )
        return R.layout.activity_about_us
    }

    /**
     * Caches only non-null results, so an id that is missing from the layout is looked up again on
     * every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
