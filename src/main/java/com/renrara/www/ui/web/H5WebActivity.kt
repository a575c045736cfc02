/*
 * Shows a bundled HTML page in a WebView and passes stored credentials and the API base address to
 * it as query parameters.
 */
package com.renrara.www.ui.web

import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import app.constants.ResourceIds
import app.util.PrefsStore
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import config.AppConfig

class H5WebActivity : MyBaseActivity() {

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun initViews() {
        initWebView()
    }

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_h5_web
    }

    private fun getCachedView(id: Int): View? = viewCache[id]
        ?: findViewById<android.view.View?>(id)?.also { viewCache[id] = it }

    /**
     * Enables JavaScript and DOM storage and turns caching off so each load skips the cache.
     * Console output goes through ConsoleLogChromeClient. The query string is built from the
     * authorization and sign-token preferences, each empty when unset, plus AppConfig.baseUrl().
     */
    fun initWebView() {
        (getCachedView(ResourceIds.h5WebView) as WebView).settings.javaScriptEnabled = true
        (getCachedView(ResourceIds.h5WebView) as WebView).settings.domStorageEnabled = true
        (getCachedView(ResourceIds.h5WebView) as WebView).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        (getCachedView(ResourceIds.h5WebView) as WebView).webChromeClient = ConsoleLogChromeClient()
        val separator = "?"
        (getCachedView(ResourceIds.h5WebView)
                as WebView).loadUrl("file:///android_asset/h5/html/feedback.html" + separator
            + "Authorization=" + PrefsStore.getPref(AppConfig.appState.authorizationKey, "")
            + "&Signtoken=" + PrefsStore.getPref(AppConfig.appState.signToken, "")
            + "&api=" + AppConfig.baseUrl())
    }
}
