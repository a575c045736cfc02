/*
 * Tests the find-shop side: NewTransferInOrdersActivity's list for the current city, a row tap,
 * and recovery after a refused load. It also covers TransferInOrderDetailActivity's online-consult
 * button. Rows are read through FindShopListAdapter.getShopList, and every check polls because
 * loading is asynchronous. A refusal is forced by storing "expired" under AppConfig.sign before
 * the screen is built. After TestKit.sign, a pull-to-refresh must fill the list and hide the empty
 * view.
 */
package com.renrara.www.ui.order

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.adapter.FindShopListAdapter
import com.renrara.www.ui.mine.ServiceActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 找店: the city's find-shop list, its row tap, and the detail (online consult). */
@RunWith(RobolectricTestRunner::class)
class TransferInOrdersTest {

    /**
     * The rule is given a block that calls TestKit.signIn().
     */
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.signIn() }

    @Test
    fun listShowsTheCitysRequestsAndARowOpensItsDetail() {
        val list = Robolectric.buildActivity(NewTransferInOrdersActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.order_list)
        TestKit.waitFor("the requests") { (rv.adapter as? FindShopListAdapter)?.getShopList()?.isNotEmpty() == true }
        val titles = (rv.adapter as FindShopListAdapter).getShopList().map { it.title }
        assertTrue(titles.contains("找宝安社区小店做便利店"))
        // A request that must not appear in this city's list.
        assertFalse(titles.contains("天河求租奶茶档口"))

        // Data can arrive before RecyclerView binds a holder, so row 0 is waited on separately.
        TestKit.waitFor("a row") { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(TransferInOrderDetailActivity::class.java.name, started.component!!.className)
        // The tapped row is expected to pass its own shopID as a string.
        assertEquals("${(rv.adapter as FindShopListAdapter).getShopList()[0].shopID}", started.getStringExtra("shopID"))
    }

    @Test
    fun refusedLoadShowsTheEmptyViewAndAPullToRefreshUncoversTheRows() {
        // Overwrites the stored sign so the first request is refused.
        PrefsStore.putPref(AppConfig.sign, "expired")
        val list = Robolectric.buildActivity(NewTransferInOrdersActivity::class.java).setup().get()
        val empty = list.findViewById<View>(R.id.layout_empty)
        TestKit.waitFor("the empty view") { empty.visibility == View.VISIBLE }

        TestKit.sign() // a fresh sign token
        // autoRefresh runs the same path as a user's pull, and the reload must also hide the empty
        // view.
        list.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        val rv = list.findViewById<RecyclerView>(R.id.order_list)
        TestKit.waitFor("the requests") { (rv.adapter as? FindShopListAdapter)?.getShopList()?.isNotEmpty() == true }
        assertEquals(View.GONE, empty.visibility)
    }

    /**
     * Passes the id plus an update_date extra, then waits for a non-empty title as proof the
     * detail loaded.
     */
    private fun openDetail(id: String): TransferInOrderDetailActivity {
        val detail = Robolectric.buildActivity(TransferInOrderDetailActivity::class.java,
            Intent().putExtra("shopID", id).putExtra("update_date", "1天前")).setup().get()
        TestKit.waitFor("the detail") { detail.findViewById<TextView?>(R.id.tv_ins_order_detail_title)?.text?.isNotEmpty() == true }
        return detail
    }

    @Test
    fun detailShowsTheRequestAndOnlineConsultOnAStaffRequestOpensTheServicePageWhenTheAnswerComesAtOnce() {
        TestKit.login()
        val detail = openDetail("2001")
        assertEquals("求租福田/南山临街餐饮铺", detail.findViewById<TextView>(R.id.tv_ins_order_detail_title).text.toString())
        // ViewModelProvider(detail) returns the activity-scoped instance, so TestKit works with
        // the same view model the screen observes.
        TestKit.tapHoldingTheLooper(detail.findViewById(R.id.tv_ins_order_detail_transfer_online), ViewModelProvider(detail)[TransferOutAndTransferInDetailViewModel::class.java])
        TestKit.waitFor("the service page") { shadowOf(detail).peekNextStartedActivity() != null }
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, started.component!!.className)
        // A staff request's consult leads to the service page with this title and any non-empty
        // url.
        assertEquals("我的客服", started.getStringExtra("title"))
        assertTrue(started.getStringExtra("url")!!.isNotEmpty())
    }
}
