/*
 * Checks that AboutUsActivity loads the url from its "url" extra. It also checks that a page error
 * reported to its WebViewClient shows a network toast and the error panel. Tapping retry then
 * hides the panel and loads the same url again. The error is raised by calling the client's
 * onReceivedError directly with hand-built request and error objects.
 */
package com.renrara.www.ui.mine

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.renrara.www.R
import com.renrara.www.ui.mine.setting.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** About us: the page given by the settings; a load error shows the retry panel, and retry loads again. */
@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {
    @Test
    fun loadErrorShowsRetryThatReloads() {
        val url = "https://api3.app.example/h5/about.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), AboutUsActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(R.id.aboutWebView)
        // lastLoadedUrl on the WebView shadow records the last url passed to loadUrl.
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // A minimal request marked as the main frame, so the error concerns the page itself and
        // not a sub-resource.
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A host-lookup failure with code ERROR_HOST_LOOKUP and a matching description.
        val error = object : android.webkit.WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        shadowOf(web).webViewClient.onReceivedError(web, request, error)
        assertEquals("网络异常!", ShadowToast.getTextOfLatestToast())
        val panel = activity.findViewById<View>(R.id.errorLayout)
        assertEquals(View.VISIBLE, panel.visibility)

        // A blank page is loaded first, so the check below passes only if retry issues a new load
        // of the about url.
        web.loadUrl("about:blank")
        activity.findViewById<TextView>(R.id.retryText).performClick()
        // Retry hides the panel with GONE.
        assertEquals(View.GONE, panel.visibility)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }
}
