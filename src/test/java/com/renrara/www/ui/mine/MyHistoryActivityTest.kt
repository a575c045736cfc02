/*
 * Tests MyHistoryActivity's three history tabs and its delete button. Before each test the rule
 * logs in and posts to three detail endpoints (a shop, an article and a demand), after which each
 * tab is expected to list one entry. The tests read each tab's titles, open a row, and confirm
 * DeleteOrderDialog from the bin. They then check that only the shown tab is cleared, both on
 * screen and in the server's history.
 */
package com.renrara.www.ui.mine

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.mine.history.HistoryInfosFragment
import com.renrara.www.ui.mine.history.HistoryOutOrdersFragment
import com.renrara.www.ui.mine.history.HistoryProjectFragment
import com.renrara.www.ui.mine.history.MyHistoryActivity
import com.renrara.www.ui.order.TransferOutOrderDetailActivity
import com.renrara.www.views.dialog.DeleteOrderDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Browsing history: what the user opened, per tab; the bin clears the shown tab only. */
@RunWith(RobolectricTestRunner::class)
class MyHistoryActivityTest {
    @get:Rule
    val standIn = TestKit.StandIn {
        TestKit.login()
        // Posts to the detail endpoints for shop 1002, article 6003 and demand 4002, in the same
        // way the detail pages load them.
        TestKit.post("api/transfer_shop/info.html", "id" to "1002")
        TestKit.post("api/article/new_details.html", "id" to "6003")
        TestKit.post("api/get/demand_info.html", "id" to "4002")
    }

    /**
     * Measures and lays out the list at 1080 by 4000 pixels, tall enough for every row to be bound
     * as a child. It then reads each child's title; mapNotNull drops children without a title
     * view, so an empty list yields an empty result.
     */
    private fun titles(fragment: Fragment): List<String> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recy_my_release)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
    }

    /**
     * Returns the first attached fragment whose runtime type is T, which the reified parameter
     * allows to be checked. first throws if no such fragment exists.
     */
    private inline fun <reified T : Fragment> MyHistoryActivity.tab(): T = supportFragmentManager.fragments.first { it is T } as T

    @Test
    fun listsViewedItemsAndClearsTheShownTab() {
        val activity = Robolectric.buildActivity(MyHistoryActivity::class.java).setup().get()
        val shops = activity.tab<HistoryOutOrdersFragment>()
        TestKit.waitFor("viewed shop") { titles(shops) == listOf("南山科技园奶茶店转让") }
        // The article and project tabs are read without being selected, so their fragments are
        // expected to be attached and loaded as well.
        TestKit.waitFor("viewed article") { titles(activity.tab<HistoryInfosFragment>()) == listOf("茶饮行业半年观察") }
        TestKit.waitFor("viewed project") { titles(activity.tab<HistoryProjectFragment>()) == listOf("轻食沙拉项目") }

        val row = shops.requireView().findViewById<RecyclerView>(R.id.recy_my_release).getChildAt(0)
        row.findViewById<View>(R.id.layout).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TransferOutOrderDetailActivity::class.java.name, next.component!!.className)
        // The row opens the shop detail with shopID "1002", the shop posted in the rule.
        assertEquals("1002", next.getStringExtra("shopID"))

        // The bin belongs to the activity, not to a row. With the first tab shown, confirming it
        // must clear only the shop history.
        activity.findViewById<View>(R.id.btn_delete).performClick()
        TestKit.waitFor("confirm") { activity.supportFragmentManager.findFragmentByTag(DeleteOrderDialog::class.java.name) != null }
        TestKit.allowClick()
        (activity.supportFragmentManager.findFragmentByTag(DeleteOrderDialog::class.java.name) as DeleteOrderDialog)
            .requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        // The confirm dialog is found in the activity's fragment manager under DeleteOrderDialog's
        // class name.
        TestKit.waitFor("shops cleared") { titles(shops).isEmpty() }
        assertEquals(listOf("茶饮行业半年观察"), titles(activity.tab<HistoryInfosFragment>()))
        // Asks the server directly for type 0 history, page 1, to prove the clear also reached the
        // server.
        assertFalse(TestKit.post("api/user/view_log.html", "type" to "0", "page" to "1").contains("南山科技园"))
    }

    @Test
    fun clearingTheArticleTabSendsItsType() {
        val activity = Robolectric.buildActivity(MyHistoryActivity::class.java).setup().get()
        // Selects tab index 2, which the test expects to be the article tab, since it then clears
        // HistoryInfosFragment's list.
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        val infos = activity.tab<HistoryInfosFragment>()
        TestKit.waitFor("viewed article") { titles(infos) == listOf("茶饮行业半年观察") }
        activity.findViewById<View>(R.id.btn_delete).performClick()
        TestKit.waitFor("confirm") { activity.supportFragmentManager.findFragmentByTag(DeleteOrderDialog::class.java.name) != null }
        TestKit.allowClick()
        (activity.supportFragmentManager.findFragmentByTag(DeleteOrderDialog::class.java.name) as DeleteOrderDialog)
            .requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        TestKit.waitFor("articles cleared") { titles(infos).isEmpty() }
        // Article history is checked through its own endpoint, and the shop tab must keep its
        // entry.
        assertFalse(TestKit.post("api/article/get_view_list", "page" to "1").contains("茶饮行业"))
        assertEquals(listOf("南山科技园奶茶店转让"), titles(activity.tab<HistoryOutOrdersFragment>()))
    }
}
