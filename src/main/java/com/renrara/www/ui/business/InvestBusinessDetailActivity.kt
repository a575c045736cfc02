/*
 * Shows a business detail page. A WebView loads the url passed in the launching intent, while the
 * view model fetches the business by the intent's id. On a 200 response the hotline button shows
 * the contact phone and dials it when tapped. initViews creates the view model before calling
 * setupPage, which needs it. Views are looked up through findCachedView, which keeps findViewById
 * results.
 */
package com.renrara.www.ui.business

import android.content.Intent
import android.net.http.SslError
import android.net.Uri
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.BusinessBean
import app.constants.ResourceIds
import app.util.UiUtils

class InvestBusinessDetailActivity : MyBaseActivity() {

    /**
     * Stays null until initViews runs; the ?. call in setupPage skips the detail request while it
     * is null.
     */
    private var viewModel: InvestBusnessViewModel? = null

    // Views already looked up by id
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun initViews() {
        viewModel = ViewModelProvider(this)[InvestBusnessViewModel::class.java]
        setupPage()
    }

    private var detailUrl = ""

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(
            this,
            true,
            R.color.color81,
            true
        )
        return R.layout.fragment_invest_business_detail
    }

    fun setupPage() {
        (findCachedView(ResourceIds.backButton) as ImageView).setOnClickListener { onBackPressed() }
        this.detailUrl = "${this.intent.getStringExtra("url")}"
        bussiness_id= this.intent.getStringExtra("id") ?: ""
        val webview = findCachedView(ResourceIds.detailWebView) as WebView
        webview.run {
            webChromeClient = WebChromeClient()
            webViewClient = BusinessWebViewClient()
        }
        webview.loadUrl("${this.intent.getStringExtra("url")}")
        val settings = webview.settings
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.userAgentString
        // Compatibility mode lets a secure page still load some insecure subresources, such as
        // images, as a browser would.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // The observer receives the response, and any code other than 200 shows the response's msg
        // as a toast.
        viewModel?.loadShopDetail(bussiness_id)?.observe(this) { it ->
            if (it.code == 200) {
                val bean: BusinessBean? = it.data
                bean?.let {
                    (findCachedView(ResourceIds.hotlineButton) as Button).text = "加盟热线：" + it.contact_phone
                    (findCachedView(ResourceIds.hotlineButton) as Button).setOnClickListener { v: View ->
                        try {
                            // The dial action opens the dialer with the number filled in, so no
                            // call permission is needed; if no activity handles it, startActivity
                            // throws and the catch shows the failure toast.
                            val intent = Intent("android.intent.action.DIAL")
                            intent.data = Uri.parse("tel:" + it.contact_phone)
                            this.startActivity(intent)
                        } catch (e: Exception) {
                            this.showToast("拨打电话失败!")
                        }
                    }
                }
            } else {
                this.showToast(it.msg)
            }
        }

    }

    private var bussiness_id = ""

    /**
     * Returns the cached view for id, or else looks it up and caches it; a failed lookup returns
     * null and is not cached, so later calls try findViewById again.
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

    internal class BusinessWebViewClient : WebViewClient() {
        override fun onReceivedSslError(
            webView: WebView?,
            sslErrorHandler: SslErrorHandler?,
            sslError: SslError?
        ) {
            // The default implementation cancels the load
            super.onReceivedSslError(webView, sslErrorHandler, sslError)
        }

        /**
         * Loads each requested url in this same WebView and returns true to tell WebView the app
         * handled it, so links stay inside the page instead of opening a browser.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            view?.loadUrl("${request?.url}")
            return true
        }
    }

}
