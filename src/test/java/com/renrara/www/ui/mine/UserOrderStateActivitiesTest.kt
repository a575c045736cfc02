/*
 * Drives the three release-state screens under Robolectric and checks each one's header text and
 * the release titles its RecyclerView shows. The screens are published, processing and sold-out.
 * Tests post releases with TestKit.post, build the screen, then poll with TestKit.waitFor until
 * the rows match, because loads finish asynchronously. The titles helper forces a measure and
 * layout pass so rows exist as child views. The processing test logs in only after its first load
 * fails, so it covers the retry path.
 */
package com.renrara.www.ui.mine

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.await
import com.renrara.www.ui.mine.relase.UserOrderProcessingActivity
import com.renrara.www.ui.mine.relase.UserOrderPublicActivity
import com.renrara.www.ui.mine.relase.UserOrderSoldOutActivity
import com.renrara.www.views.dialog.DeleteOrderDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The three counters' screens (已发布 / 处理中 / 已下架): the user's own releases in one state each. */
@RunWith(RobolectricTestRunner::class)
class UserOrderStateActivitiesTest {
    /**
     * The rule is given a block that calls TestKit.sign(); login is left to the tests that need
     * it.
     */
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.sign() }

    /**
     * Returns each attached row's title text and skips rows without a title view. Only rows placed
     * by the 1080×4000 layout pass exist as children, so items below that height are not counted.
     */
    private fun titles(activity: Activity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recyPulished)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
    }

    @Test
    fun publishedListsBothKindsAndDeletesAFindRequest() {
        TestKit.login()
        TestKit.post("api/transfer/shop_submit.html", "title" to "我的奶茶店转让", "area_id" to "440304")
        TestKit.post("api/find/shop_submit.html", "title" to "我想找个小吃铺", "area_multiple" to "440305")
        val activity = Robolectric.buildActivity(UserOrderPublicActivity::class.java).setup().get()
        assertEquals("已发布", activity.findViewById<TextView>(R.id.titleText).text.toString())
        TestKit.waitFor("two releases") { titles(activity).size == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.recyPulished)
        // Row order follows the server, so the find request's row is found by its title rather
        // than assumed; first() throws if neither of the two rows matches.
        val findRow = (0..1).first { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() == "我想找个小吃铺" }

        // The delete button opens a confirmation dialog, which the test looks up by its class name
        // as fragment tag, so the screen must add it under that tag.
        list.getChildAt(findRow).findViewById<View>(R.id.bt_delete).performClick()
        TestKit.waitFor("confirm dialog") { activity.supportFragmentManager.findFragmentByTag(DeleteOrderDialog::class.java.name) != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(DeleteOrderDialog::class.java.name) as DeleteOrderDialog
        dialog.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        // Only the transfer remains once the confirmed delete has been applied and the list
        // reloaded.
        TestKit.waitFor("find request gone") { titles(activity) == listOf("我的奶茶店转让") }
        // Checks the server as well: page 1 of the user's find-shop issues no longer contains the
        // deleted title.
        assertFalse(TestKit.post("api/user/get_find_shop_issue.html", "page" to "1").contains("我想找个小吃铺"))
    }

    @Test
    fun processingWithoutLoginShowsRetryThatLoadsAfterLogin() {
        // No login in this test, so the first load is refused, a re-login toast appears and the
        // error panel shows.
        val activity = Robolectric.buildActivity(UserOrderProcessingActivity::class.java).setup().get()
        assertEquals("处理中", activity.findViewById<TextView>(R.id.titleText).text.toString())
        val empty = activity.findViewById<View>(R.id.emptyLayout)
        TestKit.waitFor("error panel") { empty.visibility == View.VISIBLE }
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast())

        TestKit.login()
        // The retry hides the panel synchronously, before the reload has finished.
        activity.findViewById<TextView>(R.id.retryButton).performClick()
        assertEquals(View.GONE, empty.visibility)
        TestKit.waitFor("the release in review") { titles(activity) == listOf("求租南山社区早餐店") }
    }

    @Test
    fun soldOutListsWhatItsCounterCounts() {
        TestKit.login()
        TestKit.post("api/transfer/shop_submit.html", "title" to "我的奶茶店转让", "area_id" to "440304")
        val activity = Robolectric.buildActivity(UserOrderSoldOutActivity::class.java).setup().get()
        assertEquals("已下架", activity.findViewById<TextView>(R.id.titleText).text.toString())
        // The transfer posted above is not expected here; only the release already off the shelf
        // is listed.
        TestKit.waitFor("the release off the shelf") { titles(activity) == listOf("福田文具店转让") }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyLayout).visibility)
        // The sold-out counter from MineViewModel.fetchReleaseCount must agree with the single row
        // shown, so finishData is 1.
        assertEquals(1, MineViewModel(activity.application).fetchReleaseCount().await().data!!.data!!.finishData)
    }
}
