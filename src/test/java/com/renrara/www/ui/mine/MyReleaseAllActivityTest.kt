/*
 * Tests MyReleaseAllActivity's three tabs, which hold shops out, shops wanted and brands. Before
 * each test the rule logs in and publishes one item of each kind through the submit endpoints.
 * Each test opens the activity with an optional "position" extra, waits for the tab's first row to
 * show the expected title, and then checks the row's status label, its detail or editor page, and
 * its deletion after confirming the dialog.
 */
package com.renrara.www.ui.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.mine.brand.ReleaseBrandOrdersFragment
import com.renrara.www.ui.mine.relase.MyReleaseAllActivity
import com.renrara.www.ui.mine.relase.ReleaseOutAdapter
import com.renrara.www.ui.mine.relase.ReleasedNewTransferInOrdersFragment
import com.renrara.www.ui.mine.relase.ReleasedNewTransferOutOrdersFragment
import com.renrara.www.ui.order.TransferOutOrderDetailActivity
import com.renrara.www.ui.release.InsertOrUpdateTransferInOrderActivity
import com.renrara.www.views.dialog.DeleteOrderDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** My releases: three tabs (shops out, shops wanted, brands) list what the user published; delete asks first. */
@RunWith(RobolectricTestRunner::class)
class MyReleaseAllActivityTest {
    @get:Rule
    val standIn = TestKit.StandIn {
        TestKit.login()
        // Three submissions give each tab one row: a shop out, a shop wanted and a brand with
        // contact phone and category 1.
        TestKit.post("api/transfer/shop_submit.html", "title" to "我的奶茶店转让", "area_id" to "440304")
        TestKit.post("api/find/shop_submit.html", "title" to "我想找个小吃铺", "area_multiple" to "440305")
        TestKit.post("api/join/join_submit.html", "name" to "我的面馆品牌", "contact_phone" to "13912345678", "cate_id" to "1")
    }

    /**
     * With position null the extra is left out, and the pager is expected to start at item 0; 1
     * and 2 select the other tabs directly.
     */
    private fun open(position: Int?): MyReleaseAllActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MyReleaseAllActivity::class.java)
        if (position != null) intent.putExtra("position", position)
        return Robolectric.buildActivity(MyReleaseAllActivity::class.java, intent).setup().get()
    }

    /** The tab's list, laid out tall, once its first row has the given title. */
    private fun rows(fragment: Fragment, titleId: Int, title: String): RecyclerView {
        // Measuring and layout run inside the predicate on every check, so each try sees the
        // newest adapter data. The null-safe calls make an empty list simply fail that try.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recy_my_release)
        TestKit.waitFor(title) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            list.getChildAt(0)?.findViewById<TextView>(titleId)?.text?.toString() == title
        }
        return list
    }

    /**
     * Returns the first attached fragment of type T; first throws if there is none.
     */
    private inline fun <reified T : Fragment> MyReleaseAllActivity.tab(): T =
        supportFragmentManager.fragments.first { it is T } as T

    @Test
    fun brandTabFirstWhenOpenedAfterBrandSignUp() {
        val activity = open(2)
        assertEquals(2, activity.findViewById<ViewPager>(R.id.pager).currentItem)
        val list = rows(activity.tab<ReleaseBrandOrdersFragment>(), R.id.tv_brand_list_title, "我的面馆品牌")
        assertEquals(1, list.adapter!!.itemCount)
        // The brand row's status label shows the in-progress publish state.
        assertEquals("发布中", list.getChildAt(0).findViewById<TextView>(R.id.tv_brand_list_hot).text.toString())
    }

    @Test
    fun shopOutReleaseOpensAndIsDeletedAfterConfirm() {
        val activity = open(null)
        assertEquals(0, activity.findViewById<ViewPager>(R.id.pager).currentItem)
        val fragment = activity.tab<ReleasedNewTransferOutOrdersFragment>()
        val list = rows(fragment, R.id.title, "我的奶茶店转让")

        list.getChildAt(0).findViewById<View>(R.id.layout).performClick()
        assertEquals(TransferOutOrderDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Unlike the history page, this delete dialog is shown in the tab fragment's
        // childFragmentManager, so that is where it is found.
        list.getChildAt(0).findViewById<View>(R.id.bt_delete).performClick()
        TestKit.waitFor("confirm dialog") { fragment.childFragmentManager.findFragmentByTag(DeleteOrderDialog::class.java.name) != null }
        val dialog = fragment.childFragmentManager.findFragmentByTag(DeleteOrderDialog::class.java.name) as DeleteOrderDialog
        assertEquals("确定要删除该条发布吗？", dialog.requireView().findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        TestKit.allowClick()
        dialog.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        // Checks the adapter's items, not the views, until no item has the deleted title;
        // getItems()!! expects the list to be set.
        TestKit.waitFor("row removed") { (list.adapter as ReleaseOutAdapter).getItems()!!.none { it.title == "我的奶茶店转让" } }
        // The dialog must be dismissed after confirming.
        assertFalse(dialog.isAdded)
        // The server's own list of releases is queried to confirm the deletion went through.
        assertFalse(TestKit.post("api/user/get_transfer_issue.html", "page" to "1").contains("我的奶茶店转让"))
    }

    @Test
    fun shopWantedReleaseOpensItsEditor() {
        val activity = open(1)
        val list = rows(activity.tab<ReleasedNewTransferInOrdersFragment>(), R.id.title, "我想找个小吃铺")
        list.getChildAt(0).findViewById<View>(R.id.bt_edit).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(InsertOrUpdateTransferInOrderActivity::class.java.name, next.component!!.className)
        // The shop id is created by the server, so only a non-empty shopID is checked.
        assertEquals(true, next.getStringExtra("shopID")!!.isNotEmpty())
    }
}
