/*
 * Drives NewSuccessOrdersActivity in the two modes chosen by the "from" extra, and the video
 * detail screen. Mode "1" lists deal cases with SuccessListOrdersAdapter, and mode "2" lists
 * videos with SuccessVideoAdapter. Each list test taps row 0 and reads the recorded intent for the
 * target screen and the id it carries. The detail test first clears the user token so that the
 * floating release button leads to login. After TestKit.login, the same button must open the
 * transfer-out form instead.
 */
package com.renrara.www.ui.order

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.adapter.SuccessListOrdersAdapter
import com.renrara.www.adapter.SuccessVideoAdapter
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.release.InsertOrUpdateTransferOutOrderActivity
import com.renrara.www.views.MyDragView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 成功案例 (from "1") and 客户见证 videos (from "2"), and the video detail. */
@RunWith(RobolectricTestRunner::class)
class SuccessOrdersTest {

    @get:Rule
    val standIn = TestKit.StandIn { TestKit.signIn() }

    /**
     * Waits until the adapter has items, row 0 has a bound holder, and the matching adapter's
     * backing list is non-empty. The elvis picks whichever adapter type is set, and the check
     * stays false if neither type matches.
     */
    private fun open(from: String): Pair<NewSuccessOrdersActivity, RecyclerView> {
        val list = Robolectric.buildActivity(NewSuccessOrdersActivity::class.java, Intent().putExtra("from", from)).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.order_list)
        TestKit.waitFor("the list") { rv.adapter?.itemCount ?: 0 > 0 && rv.findViewHolderForAdapterPosition(0) != null
            && ((rv.adapter as? SuccessListOrdersAdapter)?.dataList ?: (rv.adapter as? SuccessVideoAdapter)?.list)?.isNotEmpty() == true }
        return list to rv
    }

    @Test
    fun successCasesListTheCitysDealsAndOpenTheShop() {
        val (list, rv) = open("1")
        val orders = (rv.adapter as SuccessListOrdersAdapter).dataList
        // Exactly one deal case is expected for the city.
        assertEquals(listOf("福田美发店转让(已成交)"), orders.map { it.title })

        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(TransferOutOrderDetailActivity::class.java.name, started.component!!.className)
        // The row passes its shopID as a string and marks the source as "Success".
        assertEquals("${orders[0].shopID}", started.getStringExtra("shopID"))
        assertEquals("Success", started.getStringExtra("from"))
    }

    @Test
    fun videosListAndOpenTheVideo() {
        val (list, rv) = open("2")
        val videos = (rv.adapter as SuccessVideoAdapter).list
        // contains() rather than an exact list, so other videos may be present.
        assertTrue(videos.map { it.title }.contains("福田美发店7天成交"))

        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(SucceseVideoDetailActivity::class.java.name, started.component!!.className)
        // Video rows carry the video id in the shopID extra.
        assertEquals("${videos[0].videoId}", started.getStringExtra("shopID"))
    }

    @Test
    fun videoDetailShowsTheVideoAndItsReleaseButtonNeedsLogin() {
        // An empty user token counts as logged out for the drag button.
        PrefsStore.putPref("user_token", "")
        val detail = Robolectric.buildActivity(SucceseVideoDetailActivity::class.java, Intent().putExtra("shopID", "3001")).setup().get()
        TestKit.waitFor("the video") { detail.findViewById<TextView?>(R.id.videoTitle)?.text?.toString() == "福田美发店7天成交" }
        assertEquals("从发布到成交只用了7天。", detail.findViewById<TextView>(R.id.videoDetail).text.toString())
        val recommended = detail.findViewById<RecyclerView>(R.id.recommendList).adapter as SuccessVideoAdapter
        // Recommendations load separately from the main video, so they are polled.
        TestKit.waitFor("the recommendations") { recommended.list.isNotEmpty() }

        detail.findViewById<MyDragView>(R.id.dragView).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        TestKit.login()
        // The second tap happens after login, so the recorded intent now goes to the transfer-out
        // form with shopID "0".
        detail.findViewById<MyDragView>(R.id.dragView).performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(InsertOrUpdateTransferOutOrderActivity::class.java.name, started.component!!.className)
        assertEquals("0", started.getStringExtra("shopID"))
    }
}
