/*
 * Covers the transfer-out side, starting with NewTransferOutOrdersActivity for the city: its
 * search box, theme title, district filter, and retry after a refused load. It also covers
 * TransferOutOrderDetailActivity's favorite, consult, call, share, bid and appointment buttons.
 * openList and openDetail build a screen and poll until data shows. Tests set up state before
 * building a screen: login, an empty user token, or an expired sign. Navigation is checked only
 * through the intents Robolectric records. One test publishes a shop through
 * InsertOrUpdateTransferOutOrderViewModel and finds its id through NewTransferOutOrdersViewModel
 * before opening its detail.
 */
package com.renrara.www.ui.order

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.await
import com.renrara.www.adapter.TransferOutAdapter
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.mine.ServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import config.AppConfig
import org.robolectric.RuntimeEnvironment
import com.renrara.www.ui.release.InsertOrUpdateTransferOutOrderViewModel
import org.robolectric.Shadows.shadowOf

/** 转店: the city's list, its search, the row tap, and the detail's login-gated favorite and its bid / appointment buttons. */
@RunWith(RobolectricTestRunner::class)
class TransferOutOrdersTest {

    /**
     * The rule is given a block that calls TestKit.signIn().
     */
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.signIn() }

    /**
     * Returns the screen and its TransferOutAdapter once the adapter holds at least one shop; the
     * intent can carry search or theme extras.
     */
    private fun openList(intent: Intent = Intent()): Pair<NewTransferOutOrdersActivity, TransferOutAdapter> {
        val list = Robolectric.buildActivity(NewTransferOutOrdersActivity::class.java, intent).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.order_list)
        TestKit.waitFor("the shops") { (rv.adapter as? TransferOutAdapter)?.getDataList()?.isNotEmpty() == true }
        return list to rv.adapter as TransferOutAdapter
    }

    @Test
    fun listShowsTheCitysShopsAndARowOpensItsDetail() {
        val (list, adapter) = openList()
        val titles = adapter.getDataList().map { it.title }
        assertTrue(titles.contains("南山科技园奶茶店转让"))
        // A title this city's list must not include.
        assertFalse(titles.contains("天河写字楼餐厅转让"))
        assertEquals("转店", list.findViewById<TextView>(R.id.title_text).text.toString())

        val rv = list.findViewById<RecyclerView>(R.id.order_list)
        TestKit.waitFor("a row") { rv.findViewHolderForAdapterPosition(0) != null }
        // Row 0 is tapped only after its holder is bound.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val started = shadowOf(list).nextStartedActivity
        assertEquals(TransferOutOrderDetailActivity::class.java.name, started.component!!.className)
        assertEquals("${adapter.getDataList()[0].shopID}", started.getStringExtra("shopID"))
    }

    @Test
    fun keywordFromSearchFillsTheBoxAndFiltersTheList() {
        // FromSearch fills the search box and the first load already uses the keyword, so only the
        // matching shop is listed.
        val (list, adapter) = openList(Intent().putExtra("FromSearch", "奶茶"))
        assertEquals("奶茶", list.findViewById<EditText>(R.id.button_search).text.toString())
        assertEquals(listOf("南山科技园奶茶店转让"), adapter.getDataList().map { it.title })
    }

    @Test
    fun pickedShopsThemeAsksForTheHotList() {
        // ThemeTitle replaces the header, and the list holds two shops, compared as a set because
        // their order is not asserted.
        val (list, adapter) = openList(Intent().putExtra("ThemeTitle", "精选好店"))
        assertEquals("精选好店", list.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(setOf("福田CBD临街中餐馆转让", "宝安社区便利店低价转"), adapter.getDataList().map { it.title }.toSet())
    }

    @Test
    fun refusedLoadShowsTheMessageAndRetryReloads() {
        // The expired sign makes the first load fail with the sign-token toast and the empty view.
        PrefsStore.putPref(AppConfig.sign, "expired")
        val list = Robolectric.buildActivity(NewTransferOutOrdersActivity::class.java).setup().get()
        val empty = list.findViewById<View>(R.id.layout_empty)
        TestKit.waitFor("the empty view") { empty.visibility == View.VISIBLE }
        assertEquals("签名token错误", ShadowToast.getTextOfLatestToast())

        TestKit.sign() // a fresh sign token
        // After a fresh sign, retry reloads the list and hides the empty view.
        TestKit.tap(list.findViewById(R.id.button_retry))
        val rv = list.findViewById<RecyclerView>(R.id.order_list)
        TestKit.waitFor("the shops") { (rv.adapter as? TransferOutAdapter)?.getDataList()?.isNotEmpty() == true }
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun areaFilterKeepsThePickedDistrictsShops() {
        val (list, adapter) = openList()
        TestKit.tap(list.findViewById(R.id.filter_region))
        val fm = list.supportFragmentManager
        // The district picker is the fragment tagged "0", and the test waits until its list has
        // bound rows.
        TestKit.waitFor("the districts") { fm.findFragmentByTag("0")?.view?.findViewById<RecyclerView>(R.id.recyId)?.childCount ?: 0 > 0 }
        val districtRow = fm.findFragmentByTag("0")!!.requireView().findViewById<RecyclerView>(R.id.recyId).getChildAt(0)
        districtRow.performClick()
        // The region label is read back after the pick and used as the district name. Every listed
        // shop's area_point_str must contain it, and the !! throws for a shop without one.
        val district = list.findViewById<TextView>(R.id.filter_region).text.toString()
        TestKit.waitFor("the filtered list") { adapter.getDataList().isNotEmpty() && adapter.getDataList().all { it.area_point_str!!.contains(district) } }
    }

    @Test
    fun aSearchStartsTheGridRowsAfresh() {
        val (list, adapter) = openList()   // 深圳's five shops, the large one (龙岗) moved to start a row
        val search = list.findViewById<EditText>(R.id.button_search)
        // The search runs on the IME search action, not on text change.
        search.setText("转让")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestKit.waitFor("the found shops") { adapter.getDataList().size == 4 }
        // two halves fill the first row, so the large shop already starts the second: the server's order stays
        assertEquals(listOf("福田CBD临街中餐馆转让", "南山科技园奶茶店转让", "龙岗大型火锅店整体转让", "福田美发店转让(已成交)"),
            adapter.getDataList().map { it.title })
    }

    private fun openDetail(shopId: String): TransferOutOrderDetailActivity {
        val detail = Robolectric.buildActivity(TransferOutOrderDetailActivity::class.java,
            Intent().putExtra("shopID", shopId)).setup().get()
        TestKit.waitFor("the detail") { detail.findViewById<TextView?>(R.id.shopTitle)?.text?.isNotEmpty() == true }
        return detail
    }

    @Test
    fun detailFavoriteTogglesWhenLoggedIn() {
        TestKit.login()
        val detail = openDetail("1002")
        assertEquals("南山科技园奶茶店转让", detail.findViewById<TextView>(R.id.shopTitle).text.toString())
        val collectText = detail.findViewById<TextView>(R.id.collectText)
        assertEquals("收藏", collectText.text.toString())

        // Each tap on the favorite area toggles it, and the label is polled because it changes
        // after the reply.
        detail.findViewById<View>(R.id.collectLayout).performClick()
        TestKit.waitFor("favorited") { collectText.text.toString() == "已收藏" }
        detail.findViewById<View>(R.id.collectLayout).performClick()
        TestKit.waitFor("unfavorited") { collectText.text.toString() == "收藏" }
    }

    @Test
    fun onlineConsultOnAUsersShopOpensTheKfChat() {
        TestKit.login()
        val publish = InsertOrUpdateTransferOutOrderViewModel()
        // Publishes a user-owned shop through the view model with an empty list and a field map,
        // and code 200 must come back.
        publish.submitOk(arrayListOf(), hashMapOf("id" to "", "title" to "用户自发小面馆", "category_path_id" to "1,101",
            "area_id" to "440305", "acreage" to "30", "rent" to "8000", "contact_name" to "周先生", "contact_phone" to "13900005555"))
        assertEquals(200, publish.resultData.await().code)
        // Finds the new shop by asking the list view model for city 440300 with its exact title;
        // single() fails unless exactly one shop matches.
        val vm = NewTransferOutOrdersViewModel(RuntimeEnvironment.getApplication()).apply { city = "440300"; title = "用户自发小面馆" }
        val shop = vm.fetchListOrders().await().data!!.data!!.orders!!.single()

        val detail = openDetail("${shop.shopID}")
        TestKit.tap(detail.findViewById(R.id.btConnectKf))
        TestKit.waitFor("the chat") { shadowOf(detail).peekNextStartedActivity() != null }
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, started.component!!.className)
        val url = started.getStringExtra("url")!!
        // The chat url must begin with the server's imapp path and user_icon query, and carry this
        // store id and the kf token; the url itself is the failure message.
        assertTrue(url, url.startsWith(TestKit.server.url() + "imapp/?user_icon=") && url.contains("&store_id=${shop.shopID}&token=kf"))
    }

    @Test
    fun onlineConsultOnAStaffShopOpensTheServicePageWhenTheAnswerComesAtOnce() {
        TestKit.login()
        val detail = openDetail("1001")
        // For staff shop 1001, the consult leads to the service page loading the server's config
        // url.
        TestKit.tapHoldingTheLooper(detail.findViewById(R.id.btConnectKf), ViewModelProvider(detail)[TransferOutAndTransferInDetailViewModel::class.java])
        TestKit.waitFor("the service page") { shadowOf(detail).peekNextStartedActivity() != null }
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, started.component!!.className)
        assertEquals(TestKit.server.url() + "imapp/?from=config", started.getStringExtra("url"))
    }

    @Test
    fun detailFavoriteWithoutLoginOpensLogin() {
        // With an empty user token, the favorite tap records a start of the login screen.
        PrefsStore.putPref("user_token", "")
        val detail = openDetail("1001")
        detail.findViewById<View>(R.id.collectLayout).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun detailCallsTheAgentAndShareNeedsWechat() {
        TestKit.login()
        val detail = openDetail("1002")
        assertEquals("李经理", detail.findViewById<TextView>(R.id.agentName).text.toString())
        // The call button records an ACTION_DIAL intent with a tel: uri for the agent's number.
        detail.findViewById<View>(R.id.callButton).performClick()
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13900000002", dial.data.toString())

        // Share first checks for WeChat, and no WeChat package is present under Robolectric, so
        // the not-installed toast appears.
        TestKit.tap(detail.findViewById(R.id.btShare))
        assertEquals("检测到您未安装微信!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun detailBidAndAppointOpenTheFormWithTheShop() {
        // Run without login: the bid and appointment buttons still open BidActivity.
        val detail = openDetail("1003")
        // Each button is paired with the "from" value BidActivity expects, bid "1" and appointment
        // "2". The shop id travels as shopId, not shopID.
        for ((button, from) in listOf(R.id.bidButton to "1", R.id.appointButton to "2")) {
            TestKit.tap(detail.findViewById(button))
            val started = shadowOf(detail).nextStartedActivity
            assertEquals(BidActivity::class.java.name, started.component!!.className)
            assertEquals(from, started.getStringExtra("from"))
            assertEquals("1003", started.getStringExtra("shopId"))
        }
    }
}
