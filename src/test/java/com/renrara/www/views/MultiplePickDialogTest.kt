/*
 * Robolectric tests that show the two-column industry picker in a bare FragmentActivity, click its
 * rows and confirm button, and read what the callback given to newInstance received. open() routes
 * that callback into the result field, so each test must call open() before reading result. result
 * stays null if confirm never fires the callback. After each click the main looper is flushed, so
 * queued main-thread work runs before the asserts, including the fragment removal that isAdded
 * reports.
 */
package com.renrara.www.views

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.bean.MenuItem
import com.renrara.www.views.dialog.MultiplePickDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The 行业 filter: industries come from the server; confirm hands the picked parent and child back. */
@RunWith(RobolectricTestRunner::class)
class MultiplePickDialogTest {

    @get:Rule
    val standIn = TestKit.StandIn { TestKit.sign() }

    /**
     * Set by the dialog's callback as (parent, child). JUnit 4 makes a new test instance for each
     * test method, so it starts null in every test.
     */
    private var result: Pair<MenuItem?, MenuItem?>? = null

    /** The 行业 filter as the order lists open it, once the server's industries are in. */
    private fun open(): MultiplePickDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The lambda is the only route by which the picked items reach the test. It stores the
        // pair so the asserts can read both halves.
        val dialog = MultiplePickDialog.newInstance("0", "") { top, sub -> result = top to sub }
        dialog.show(activity.supportFragmentManager, "NewTransferOutOrders")
        // show() commits its fragment transaction asynchronously, so the main looper is idled
        // before requireView() is called.
        shadowOf(Looper.getMainLooper()).idle()
        val sub = dialog.requireView().findViewById<RecyclerView>(R.id.rvSub)
        // The condition is that the sub list holds more than one row. The test later reads row 1
        // and expects row 0 to be 不限, so a list holding only that first row would be read too
        // early.
        TestKit.waitFor("the sub industries") { (sub.adapter?.itemCount ?: 0) > 1 }
        return dialog
    }

    @Test
    fun pickedChildIndustryIsHandedBackWithItsParent() {
        val dialog = open()
        val view = dialog.requireView()
        val top = view.findViewById<RecyclerView>(R.id.rvTop)
        val sub = view.findViewById<RecyclerView>(R.id.rvSub)
        assertEquals("行业", view.findViewById<TextView>(R.id.tvTitle).text.toString())

        // RecyclerView creates view holders only during layout. Without measuring the view at
        // 1080×1600, findViewHolderForAdapterPosition(1) would return null.
        TestKit.layOut(view, 1080, 1600)
        val subRow = sub.findViewHolderForAdapterPosition(1)!!.itemView as android.view.ViewGroup
        // Row 1 is the first real industry, since row 0 is 不限 as asserted below. The click goes to
        // the row's first child, not to the row view.
        subRow.getChildAt(0).performClick()
        view.findViewById<TextView>(R.id.tvConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val topItems = (top.adapter as MultiplePickDialog.MenuItemListAdapter).getItems()
        val subItems = (sub.adapter as MultiplePickDialog.MenuItemListAdapter).getItems()
        assertEquals("不限", subItems[0].text)
        // No top-level row was clicked, so the parent expected back is top item 0.
        assertEquals(topItems[0].id, result!!.first!!.id)
        assertEquals(subItems[1].id, result!!.second!!.id)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun confirmOnUnlimitedHandsBackTheParentOnly() {
        val dialog = open()
        dialog.requireView().findViewById<TextView>(R.id.tvConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // With no sub row clicked, confirm must still hand back a parent, while the child comes
        // back null.
        assertNotNull(result!!.first)
        assertNull(result!!.second)
    }
}
