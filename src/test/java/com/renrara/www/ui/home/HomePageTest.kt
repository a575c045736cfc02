/*
 * Opens MainActivity on the home tab and checks the stacked sections of rvHomeContent against
 * server data. Row 0 holds the city, search and message badge; row 1 is a hot shop; rows 2 to 9
 * are the eight nav items; row 10 is videos; row 11 is the label tabs; row 12 is shops; row 13 is
 * "more"; row 14 is brands. row() scrolls until a position has a view, texts() and click() read
 * and tap TextViews inside it, and click climbs to the nearest clickable ancestor. The tests cover
 * taps into each screen, label-tab reloads and refresh, the error panel with retry, and a city
 * change reloading the sections.
 */
package com.renrara.www.ui.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsStore
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.allViews
import com.renrara.www.TestKit.waitFor
import com.renrara.www.ui.brand.BrandDetailsActivity
import com.renrara.www.ui.info.ArticleActivity
import com.renrara.www.ui.main.CityListActivity
import com.renrara.www.ui.main.MainActivity
import com.renrara.www.ui.message.MessageHomeListActivity
import com.renrara.www.ui.order.NewTransferInOrdersActivity
import com.renrara.www.ui.order.NewTransferOutOrdersActivity
import com.renrara.www.ui.order.SucceseVideoDetailActivity
import com.renrara.www.ui.order.TransferInOrderDetailActivity
import com.renrara.www.ui.order.TransferOutOrderDetailActivity
import com.renrara.www.ui.search.SearchActivity
import com.renrara.www.views.BadgeView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 6: the home tab (HomePageFragment in MainActivity) and the homeAdapter sections it stacks. */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.signIn() }

    private lateinit var activity: Activity
    private lateinit var list: RecyclerView

    /**
     * Opens the main screen (home tab first) and waits until every section has come in, before the rows below the
     * first screen (the label tabs' row 8 among them) are first bound, as on a phone where they are scrolled to later.
     */
    private fun openHome() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        list = activity.findViewById(R.id.rvHomeContent)
        // Waiting for every answer before any further layout means rows below the first screen
        // bind with their data already present.
        TestKit.waitForAnswers()
    }

    /** The section row at adapter position p, scrolled into view. */
    /** The section row at adapter position p, scrolled to as a finger would. */
    private fun row(p: Int): View {
        val lm = list.layoutManager as LinearLayoutManager
        waitFor("row $p") {
            TestKit.layOut(list)
            // Each try lays out the list first. If p still has no view, it scrolls 300 pixels
            // toward it, up when the first visible position is past p and down otherwise;
            // false.also keeps the condition false after the scroll. For p = 14 with rows 0 to 5
            // visible, it keeps scrolling down until row 14 is bound.
            lm.findViewByPosition(p) != null || false.also { list.scrollBy(0, if (lm.findFirstVisibleItemPosition() > p) -300 else 300) }
        }
        return lm.findViewByPosition(p)!!
    }

    private fun texts(p: Int) = allViews(row(p)).filterIsInstance<TextView>().map { it.text.toString() }

    private fun click(p: Int, text: String) =
        allViews(row(p)).filterIsInstance<TextView>().first { it.text.toString() == text }.let { v ->
            TestKit.allowClick()
            // Climbs from the label through its parents to the first view with a click listener,
            // because the listener often sits on a row container rather than on the text. The
            // climb stops at a non-View parent, so first throws if no ancestor is clickable.
            generateSequence(v as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }

    private fun started(): Intent = shadowOf(activity).nextStartedActivity!!

    private fun assertOpens(screen: Class<*>, vararg extras: Pair<String, Any?>) {
        val intent = started()
        assertEquals(screen.name, intent.component!!.className)
        // The key is the assertion message, so a failure names the extra. Values are compared with
        // equals against the bundle's objects, so "1001" must be stored as a String.
        for ((k, v) in extras) assertEquals(k, v, intent.extras?.get(k))
    }

    @Test
    fun sectionsComeFromTheServerAndOpenTheirScreens() {
        // Logging in before opening makes the badge request run for a logged-in user; the badge
        // must then show 3.
        TestKit.login()
        openHome()
        // top: picked city, unread message badge of the logged-in user
        assertEquals("深圳", texts(0)[0])
        val badge = allViews(row(0)).filterIsInstance<BadgeView>().single()
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("3", badge.text.toString())
        // B: hot shop of the city; core nav; D videos; F shops of the city; brands
        assertTrue(texts(1).contains("福田CBD临街中餐馆转让"))
        // Positions 2 to 9 each hold exactly one label, in the nav order listed.
        assertEquals(listOf("我要转店", "我要找店", "品牌加盟", "行业资讯", "快速发布", "优质项目", "加盟信息", "成交案例"), (2..9).map { texts(it).single() })
        assertTrue(texts(10).containsAll(listOf("客户见证", "福田美发店7天成交")))
        val shops = texts(12)
        assertTrue(shops.contains("南山科技园奶茶店转让"))
        // A shop of the other city must not appear among the default city's shops.
        assertFalse(shops.contains("天河写字楼餐厅转让"))
        assertTrue(texts(14).contains("鲜果时光"))

        click(0, "深圳")
        val pick = started()
        assertEquals(CityListActivity::class.java.name, pick.component!!.className)
        // inType 1 is the value the city picker must receive when opened from the home top row.
        assertEquals(1, pick.getIntExtra("inType", 0))
        click(0, "搜索店铺"); assertOpens(SearchActivity::class.java)
        // The message icon has no text, so it is found by id and tapped directly.
        TestKit.allowClick(); allViews(row(0)).first { it.id == R.id.iv_message }.performClick(); assertOpens(MessageHomeListActivity::class.java)
        click(1, "福田CBD临街中餐馆转让"); assertOpens(TransferOutOrderDetailActivity::class.java, "shopID" to "1001")
        click(2, "我要转店"); assertOpens(NewTransferOutOrdersActivity::class.java)
        click(5, "行业资讯"); assertOpens(ArticleActivity::class.java, "tabName" to "行业资讯")
        click(10, "福田美发店7天成交"); assertOpens(SucceseVideoDetailActivity::class.java, "shopID" to "3001")
        click(12, "南山科技园奶茶店转让"); assertOpens(TransferOutOrderDetailActivity::class.java, "shopID" to "1002")
        click(14, "鲜果时光"); assertOpens(BrandDetailsActivity::class.java, "id" to "5001")
    }

    @Test
    fun labelTabsReloadShopsAndMoreOpensTheMatchingList() {
        openHome()
        // the labels came before the tab row was first bound: they become its tabs
        val tabs = allViews(row(11)).filterIsInstance<TabLayout>().single()
        // Waits for the three label tabs, which come from a separate answer.
        waitFor("label tabs") { tabs.tabCount == 3 }
        tabs.getTabAt(1)!!.select()   // 旺铺急转
        // The default shop disappearing marks that the shops of the selected label have replaced
        // the list.
        waitFor("label shops") { !texts(12).contains("南山科技园奶茶店转让") }
        assertTrue(texts(12).containsAll(listOf("福田CBD临街中餐馆转让", "宝安社区便利店低价转")))
        assertEquals("查看更多好店", texts(13)[0])
        click(13, "查看更多好店")
        val more = started()
        assertEquals(NewTransferOutOrdersActivity::class.java.name, more.component!!.className)
        // "More" opens the plain transfer-out list, with no ThemeTitle, even after a label tab was
        // chosen.
        assertNull(more.getStringExtra("ThemeTitle"))

        click(11, "找店需求")
        waitFor("find-shop needs") { texts(12).contains("求租福田/南山临街餐饮铺") }
        assertFalse(texts(12).contains("天河求租奶茶档口"))
        click(12, "求租福田/南山临街餐饮铺"); assertOpens(TransferInOrderDetailActivity::class.java, "shopID" to "2001")
        click(13, "查看更多好店"); assertOpens(NewTransferInOrdersActivity::class.java)

        // a pull to refresh brings the labels again, but 找店需求 keeps its own tab
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        TestKit.waitForAnswers()
        val kept = allViews(row(11)).filterIsInstance<TabLayout>().single()
        assertEquals(1, kept.tabCount)
        assertTrue(allViews(kept).filterIsInstance<TextView>().any { it.text.toString() == "最新发布" })
    }

    @Test
    fun navigationFailureShowsRetryWhichReloads() {
        val issued = PrefsStore.getPref(AppConfig.sign, "").toString()
        openHome()
        // The app replaces the sign while opening. "expired" is written only after that, so the
        // renewal cannot overwrite it.
        waitFor("renewed sign") { PrefsStore.getPref(AppConfig.sign, "").toString() != issued }
        PrefsStore.putPref(AppConfig.sign, "expired")
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        val error = activity.findViewById<LinearLayout>(R.id.llError)
        waitFor("error panel") { error.visibility == View.VISIBLE }

        // A valid sign is restored before retry, so the reload can succeed and hide the panel.
        TestKit.signIn()
        TestKit.allowClick()
        activity.findViewById<TextView>(R.id.tvRetry).performClick()
        waitFor("reload") { error.visibility == View.GONE }
        assertEquals("我要转店", texts(2).single())
    }

    @Test
    fun pickedCityReloadsTheSections() {
        openHome()
        click(0, "深圳")
        val pick = started()
        // Writes the prefs as the city screen would, then returns RESULT_OK with no data; the home
        // is expected to take the new city from these prefs.
        PrefsStore.putPref(AppConfig.cityIdKey, "440100")
        PrefsStore.putPref(AppConfig.cityNameKey, "广州")
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null)
        waitFor("广州 shops") { texts(12).contains("天河写字楼餐厅转让") }
        assertEquals("广州", texts(0)[0])
        assertFalse(texts(12).contains("南山科技园奶茶店转让"))
    }
}
