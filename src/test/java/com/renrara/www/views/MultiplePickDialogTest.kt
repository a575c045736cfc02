package com.renrara.www.views

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.bean.MenuItem
import com.renrara.www.views.dialog.MultiplePickDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.renrara.www.TestKit

/** The 行业 filter: industries come from the server; confirm hands the picked parent and child back. */
@RunWith(RobolectricTestRunner::class)
class MultiplePickDialogTest {

    @Before
    fun startServer() {
        TestKit.start()
        TestKit.sign()
    }

    @After
    fun stopServer() = TestKit.stop()

    private fun layOut(v: View) {
        v.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY)
        )
        v.layout(0, 0, 1080, 1600)
    }

    @Test
    fun pickedChildIndustryIsHandedBackWithItsParent() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Pair<MenuItem?, MenuItem?>? = null
        val dialog = MultiplePickDialog.newInstance("0", "") { top, sub -> result = top to sub }
        dialog.show(activity.supportFragmentManager, "NewTransferOutOrders")
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        val top = view.findViewById<RecyclerView>(R.id.rvTop)
        val sub = view.findViewById<RecyclerView>(R.id.rvSub)
        assertEquals("行业", view.findViewById<TextView>(R.id.tvTitle).text.toString())

        TestKit.waitFor("the sub industries") { (sub.adapter?.itemCount ?: 0) > 1 }
        layOut(view)
        val subRow = sub.findViewHolderForAdapterPosition(1)!!.itemView as android.view.ViewGroup
        subRow.getChildAt(0).performClick()
        view.findViewById<TextView>(R.id.tvConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val topItems = (top.adapter as MultiplePickDialog.MenuItemListAdapter).getItems()
        val subItems = (sub.adapter as MultiplePickDialog.MenuItemListAdapter).getItems()
        assertEquals("不限", subItems[0].text)
        assertEquals(topItems[0].id, result!!.first!!.id)
        assertEquals(subItems[1].id, result!!.second!!.id)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun confirmOnUnlimitedHandsBackTheParentOnly() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Pair<MenuItem?, MenuItem?>? = null
        val dialog = MultiplePickDialog.newInstance("0", "") { top, sub -> result = top to sub }
        dialog.show(activity.supportFragmentManager, "NewTransferOutOrders")
        shadowOf(Looper.getMainLooper()).idle()
        val sub = dialog.requireView().findViewById<RecyclerView>(R.id.rvSub)
        TestKit.waitFor("the sub industries") { (sub.adapter?.itemCount ?: 0) > 1 }

        dialog.requireView().findViewById<TextView>(R.id.tvConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(result!!.first)
        assertNull(result!!.second)
    }
}
