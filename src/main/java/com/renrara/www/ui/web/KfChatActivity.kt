/*
 * Hosts a chat page in the SDK's WebView, loading the address passed in the url extra, and lets
 * the page open shop detail screens through a JavaScript bridge named android. initViews sets up
 * the WebView and the back button. The page's timers are paused and resumed with the activity, and
 * onDestroy takes the WebView apart. HttpErrorWebViewClient reloads the same address when a token
 * request fails.
 */
package com.renrara.www.ui.web

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.ui.order.TransferOutOrderDetailActivity
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.google.gson.Gson

class KfChatActivity : MyBaseActivity() {

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private fun getCachedView(id: Int): View? = viewCache[id]
        ?: findViewById<android.view.View?>(id)?.also { viewCache[id] = it }

    /**
     * Kept so the error handler can reload the same page; it is empty when the extra is absent.
     */
    private var url: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        url = intent.getStringExtra("url") ?: ""

        val vWebView = (getCachedView(ResourceIds.chatWebView) as WebView).settings
        vWebView.javaScriptEnabled = true
        vWebView.blockNetworkImage = false
        vWebView.setAppCacheEnabled(true)
        // Lets a secure page load some insecure content under the platform's compatibility rules.
        vWebView.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        (getCachedView(ResourceIds.chatWebView) as WebView).addJavascriptInterface(ShopJsInterface(), "android")

        (getCachedView(ResourceIds.chatWebView) as WebView).webViewClient = HttpErrorWebViewClient()
        // 在webview里面加载此网页
        (getCachedView(ResourceIds.chatWebView) as WebView).loadUrl(url)

        vWebView.domStorageEnabled = true
    }

    override fun initViews() {
        initWebView()

        val activity = this
        (getCachedView(ResourceIds.chatBackButton) as ImageView).setOnClickListener { v ->
            onBackClick(activity, v)
        }
    }

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, false, R.color.white, true)
        return R.layout.activity_kf_chat
    }

    /**
     * Teardown runs in this order: JavaScript is turned off, the bridge is removed, the view is
     * detached from its parent and destroyed, and only then is super.onDestroy called.
     */
    override fun onDestroy() {
        val chatWebView = getCachedView(ResourceIds.chatWebView) as WebView
        chatWebView.settings.javaScriptEnabled = false
        chatWebView.removeJavascriptInterface("android")
        (chatWebView.parent as? android.view.ViewGroup)?.removeView(chatWebView)
        chatWebView.destroy()
        super.onDestroy()
    }

    /**
     * Timers are paused before super.onPause runs and resumed in onResume before super.onResume
     * runs.
     */
    override fun onPause() {
        (getCachedView(ResourceIds.chatWebView) as WebView).pauseTimers()

        super.onPause()
    }

    override fun onResume() {
        (getCachedView(ResourceIds.chatWebView) as WebView).resumeTimers()
        super.onResume()
    }

    private fun onBackClick(activity: KfChatActivity, v: View?) {
        activity.finish()
    }

    inner class HttpErrorWebViewClient : WebViewClient() {
        /**
         * Only requests whose URL contains get_token trigger a reload of the stored url. Other
         * HTTP errors just go to the superclass handler.
         */
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?,
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Passes the requested address and the Gson-serialized error response to
            // CommonUtils.doNothing.
            CommonUtils.doNothing("客服监听错误:::" + request?.url + "--->" + Gson().toJson(errorResponse))
            // reload the page when the token request fails
            if (request?.url.toString().contains("get_token")) {
                (getCachedView(ResourceIds.chatWebView) as WebView).loadUrl(url)
            }
        }

    }

    /**
     * Page scripts see this as android. openShopDetail opens TransferOutOrderDetailActivity with
     * the given id in the extra shopID.
     */
    inner class ShopJsInterface {

        @JavascriptInterface
        fun openShopDetail(id: String) {
            val intent = Intent(this@KfChatActivity, TransferOutOrderDetailActivity::class.java)
            intent.putExtra("shopID", id)
            startActivity(intent)
        }
    }
}
