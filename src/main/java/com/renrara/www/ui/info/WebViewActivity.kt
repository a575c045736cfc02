/*
 * Opens the url extra in an in-app WebView with JavaScript and DOM storage on. Each page title the
 * page reports is copied into the header.
 */
package com.renrara.www.ui.info

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity

/**
 * 应用内打开 H5 页面（extra "url"），标题取网页标题
 */
class WebViewActivity : MyBaseActivity() {

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_web_view
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        val webView = findViewById<WebView>(R.id.web_view)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Back first walks the WebView history and only closes the screen once there is no
            // earlier page.
            if (webView.canGoBack()) webView.goBack() else finish()
        }
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A null title clears the header rather than leaving the previous page's title.
                findViewById<TextView>(R.id.tv_page_title).text = title ?: ""
            }
        }
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
