/*
 * Checks two pages reached from transfer listings: the poster started by the detail's more button,
 * and the chat page. The poster is built from the exact intent the detail recorded, so that
 * intent's extras decide the title, agent and QR code it shows. The chat test checks the WebView's
 * loaded url. It then calls the object registered as the "android" JS interface directly to
 * confirm that it starts the shop detail.
 */
package com.renrara.www.ui.order

import android.content.Intent
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.renrara.www.R
import com.renrara.www.TestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The shop poster opened from the transfer-out detail, and the KF chat page with its JS bridge. */
@RunWith(RobolectricTestRunner::class)
class PosterAndChatTest {

    @get:Rule
    val standIn = TestKit.StandIn { TestKit.signIn() }

    @Test
    fun posterFromTheDetailShowsTheShopAndItsQrCode() {
        val detail = Robolectric.buildActivity(TransferOutOrderDetailActivity::class.java, Intent().putExtra("shopID", "1001")).setup().get()
        // The detail loads asynchronously, and a non-empty shop title marks it as loaded.
        TestKit.waitFor("the detail") { detail.findViewById<TextView?>(R.id.shopTitle)?.text?.isNotEmpty() == true }
        TestKit.tap(detail.findViewById(R.id.btMore))
        val toPoster = shadowOf(detail).nextStartedActivity
        assertEquals(PosterActivity::class.java.name, toPoster.component!!.className)

        // Reusing toPoster passes the detail's extras through unchanged.
        val poster = Robolectric.buildActivity(PosterActivity::class.java, toPoster).setup().get()
        assertEquals("福田CBD临街中餐馆转让", poster.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals("王经理", poster.findViewById<TextView>(R.id.agentNameText).text.toString())
        // The QR image appears after the text, so it is polled; afterwards the poster-failure
        // toast must not be the latest.
        TestKit.waitFor("the QR code") { poster.findViewById<ImageView>(R.id.qrCodeImage).drawable != null }
        assertNotEquals("生成海报异常!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun chatLoadsItsUrlAndTheBridgeOpensAShop() {
        val url = TestKit.server.url() + "imapp/chat.html?id=1001"
        val chat = Robolectric.buildActivity(ChatActivity::class.java, Intent().putExtra("url", url)).setup().get()
        val web = chat.findViewById<WebView>(R.id.chatWebView)
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        (shadowOf(web).getJavascriptInterface("android") as ChatActivity.JsBridge).openShopDetail("1002")
        // The bridge call above stands in for page script calling it, and it must start the shop
        // detail with the id as shopID.
        val started = shadowOf(chat).nextStartedActivity
        assertEquals(TransferOutOrderDetailActivity::class.java.name, started.component!!.className)
        assertEquals("1002", started.getStringExtra("shopID"))
    }
}
