/*
 * Shows a chat page in a WebView whose address comes from the url extra, and lets that page open a
 * shop's order detail screen through a JavaScript bridge. setupWebView registers the bridge and
 * the client and starts loading, then applies the settings. onDestroy tears the view down before
 * the activity finishes. Link taps load inside the same WebView.
 */
package com.renrara.www.ui.order

import android.content.Intent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import app.constants.ResourceIds
import app.util.SoftInputHelper
import app.util.UiUtils

import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity

class ChatActivity : MyBaseActivity() {
    private var url: String = ""


    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_chat_layout
    }
    override fun initViews() {

        SoftInputHelper.attach(this)
        setupWebView()
    }

    private fun setupWebView() {
        findViewById<ImageView>(ResourceIds.ivChatBack).setOnClickListener { onBackClick(it) }
        url = intent.getStringExtra("url") ?: ""
        
        findViewById<WebView>(ResourceIds.chatWebView).apply {
            // Page script reaches JsBridge as window.android, so the loaded page can call
            // openShopDetail.
            addJavascriptInterface(JsBridge(),"android");
            webViewClient = ShopWebViewClient()
            loadUrl(this@ChatActivity.url) // inside apply, a bare `url` is the WebView's own (still null) url
            settings
        }

        findViewById<WebView>(ResourceIds.chatWebView).settings.apply {
            javaScriptEnabled = true
            blockNetworkImage = false
            // Compatibility mode lets a secure page load some insecure subresources rather than
            // blocking all of them.
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            pluginState = android.webkit.WebSettings.PluginState.ON
            
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = false
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
            domStorageEnabled = true
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onDestroy() {
        // JavaScript is switched off and the bridge removed first, then the view is detached from
        // its parent and destroyed, all before super.onDestroy runs.
        val chatWebView = findViewById<WebView>(ResourceIds.chatWebView)
        chatWebView.settings.javaScriptEnabled = false
        chatWebView.removeJavascriptInterface("android")
        (chatWebView.parent as? android.view.ViewGroup)?.removeView(chatWebView)
        chatWebView.destroy()
        super.onDestroy()
    }

    inner class JsBridge {
        @JavascriptInterface
        fun openShopDetail(id: String) {
            // Runs on a WebView background thread rather than the UI thread, and passes the page's
            // id to the detail screen under the shopID extra.
            val intent = Intent(this@ChatActivity, TransferOutOrderDetailActivity::class.java)
            intent.putExtra("shopID", id)
            startActivity(intent)
        }
    }

    inner class ShopWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            // Returning true tells the WebView the app handled the navigation; loading the URL
            // here keeps every link in this view instead of handing it to another app.
            view?.loadUrl(url)
            return true
        }
    }

}
