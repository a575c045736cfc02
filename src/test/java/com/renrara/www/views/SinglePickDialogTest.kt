/*
 * Robolectric tests that show SinglePickDialog through newInstanceWithReset with a pick callback
 * and a reset callback, then click a row or the reset text. Each callback writes one field of the
 * test. The fields start as null and false in each test instance, so a callback that never fires
 * shows up as an unchanged field.
 */
package com.renrara.www.views

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.bean.MenuItem
import com.renrara.www.views.dialog.SinglePickDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sort filter of the order lists: the tapped row goes back to the opener; 重置 calls its reset. */
@RunWith(RobolectricTestRunner::class)
class SinglePickDialogTest {

    private var picked: MenuItem? = null
    private var reset = false

    private fun open(): SinglePickDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SinglePickDialog.newInstanceWithReset("5", { picked = it }, { reset = true })
        dialog.show(activity.supportFragmentManager, "NewTransferOutOrders")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun tappedRowIsHandedBackAndDialogCloses() {
        val dialog = open()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyId)
        // Layout makes the RecyclerView create its view holders. Without it,
        // findViewHolderForAdapterPosition(2) would return null.
        TestKit.layOut(dialog.requireView(), 1080, 1600)

        assertEquals("排序方式", dialog.requireView().findViewById<TextView>(R.id.tvId3).text.toString())
        assertEquals(7, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Row 2 of the seven rows carries the sort field in jump_param and the direction in
        // icon_enable: rent and desc.
        assertEquals("租金降序", picked!!.text)
        assertEquals("rent", picked!!.jump_param)
        assertEquals("desc", picked!!.icon_enable)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun resetCallsTheOpenersResetAndCloses() {
        val dialog = open()
        dialog.requireView().findViewById<TextView>(R.id.tvId).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(reset)
        // Reset must not also report a pick, so picked stays null.
        assertEquals(null, picked)
        assertFalse(dialog.isAdded)
    }
}
