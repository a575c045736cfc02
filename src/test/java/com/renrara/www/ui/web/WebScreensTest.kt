/*
 * Exercises the two web screens under Robolectric. H5WebActivity's feedback page must be loaded
 * with the login token, the stored sign and the server base in its URL. KfChatActivity must load
 * the URL it is given and expose an "android" JavaScript bridge that opens the shop detail. It
 * must also reload itself when a token request fails. openChat starts the chat with a "url" extra
 * and takes the platform WebView out of the X5 view, so Robolectric's shadow can report the last
 * loaded URL, the client and the bridge.
 */
package com.renrara.www.ui.web

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.order.TransferOutOrderDetailActivity
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebScreensTest {
    @get:Rule
    val standIn = TestKit.StandIn()

    @Test
    fun feedbackPageGetsTheUserAndSignTokens() {
        val token = TestKit.login()
        // The sign is read with an empty default, and the expected URL embeds it verbatim, so a
        // missing sign would show up as an empty Signtoken value.
        val sign = PrefsStore.getPref(AppConfig.sign, "").toString()
        val activity = Robolectric.buildActivity(H5WebActivity::class.java).setup().get()

        val web = activity.findViewById<WebView>(R.id.h5WebView)
        assertTrue(web.settings.javaScriptEnabled)
        // The whole URL is compared as one string, so the query pairs must keep this exact order:
        // Authorization, Signtoken, then api.
        assertEquals("file:///android_asset/h5/html/feedback.html?Authorization=$token&Signtoken=$sign&api=${TestKit.server.url()}", shadowOf(web).lastLoadedUrl)
        // The bundled asset is read directly because the shadow WebView does not run the page.
        // This only checks that the page refers to the feedback submit path.
        val page = activity.assets.open("h5/html/feedback.html").bufferedReader().readText()
        assertTrue(page.contains("api/feedback_submit.html"))
    }

    private fun openChat(url: String): Pair<KfChatActivity, WebView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), KfChatActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(KfChatActivity::class.java, intent).setup().get()
        val x5 = activity.findViewById<com.tencent.smtt.sdk.WebView>(R.id.chatWebView)
        // chatWebView is the X5 wrapper, and its first child is cast to the android.webkit.WebView
        // that Robolectric shadows, so the bridge and client are looked up on that child.
        return activity to x5.getChildAt(0) as WebView
    }

    @Test
    fun chatLoadsTheUrlAndOpensShopsFromThePage() {
        // The base is followed directly by the query pairs, and an empty user_icon is kept, so the
        // assertion shows the URL is loaded exactly as passed in.
        val url = AppConfig.AppSettings.getKfChatBaseUrl() + "user_icon=&job_number=kf001&token=t1"
        val (activity, web) = openChat(url)
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // The object registered under "android" is called directly, doing what the page's
        // JavaScript would do.
        val js = shadowOf(web).getJavascriptInterface("android") as KfChatActivity.ShopJsInterface
        js.openShopDetail("1001")
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(TransferOutOrderDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("1001", detail.getStringExtra("shopID"))

        // The back button finishes the activity rather than navigating back inside the page.
        activity.findViewById<android.view.View>(R.id.chatBackButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedTokenRequestReloadsTheChat() {
        // This chat URL on the test server is what a reload must return to.
        val url = TestKit.server.url() + "imapp/?job_number=kf001"
        val (_, web) = openChat(url)
        // Hands a 500 response for the given URL straight to the installed client. The request is
        // a non-main-frame GET without a gesture, like an API call made from inside the page.
        fun httpError(failed: String) = shadowOf(web).webViewClient.onReceivedHttpError(web,
            object : WebResourceRequest {
                override fun getUrl() = android.net.Uri.parse(failed)
                override fun isForMainFrame() = false
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }, WebResourceResponse("text/html", "utf-8", 500, "Server Error", emptyMap(), null))

        // Loading about:blank first makes a reload visible as lastLoadedUrl changing back to the
        // chat URL.
        web.loadUrl("about:blank")
        // A failure on some other API path must leave the current page alone.
        httpError(TestKit.server.url() + "imapi/api/pxs/other")
        assertEquals("about:blank", shadowOf(web).lastLoadedUrl)
        // Only a failed get_token request reloads the chat URL.
        httpError(TestKit.server.url() + "imapi/api/pxs/get_token")
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }
}
