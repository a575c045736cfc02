/*
 * Shows a web page for the URL in the launching intent, with a title from the "title" extra and a
 * back icon that calls onBackPressed. initViews wires the views and configures the WebView, and
 * getLayoutId styles the status bar before returning the layout.
 */
package com.renrara.www.ui.mine

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import app.util.UiUtils

class ServiceActivity : MyBaseActivity() {

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        val input = findViewById<WebView>(R.id.info_detail)
        // A missing extra yields null, and null.toString() gives the literal text "null" rather
        // than an empty title.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title").toString()
        input.webChromeClient = WebChromeClient()
        // With a plain WebViewClient set, links clicked in the page load inside this WebView
        // instead of being handed to another app.
        input.webViewClient = WebViewClient()
        input.loadUrl(intent.getStringExtra("url").toString())
        val webSettings = input.settings
        webSettings.javaScriptEnabled = true
        webSettings.blockNetworkImage = false
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        // Pinch zoom stays available through builtInZoomControls while the on-screen zoom buttons
        // are hidden.
        webSettings.setDisplayZoomControls(false)
        webSettings.useWideViewPort = true
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT

        webSettings.allowFileAccess = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.domStorageEnabled = true
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)


    }

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.fragment_service_home
    }
}
