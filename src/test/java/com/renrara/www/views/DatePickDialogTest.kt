/*
 * Shows DatePickDialog.newInstance with a year, month, day and a callback, then taps confirm or
 * clear. The main looper is idled before reading what the callback received. Zeros for all three
 * fields make confirm return today's date from CommonUtils; a given date is returned unchanged;
 * clear reports -1 for every field. Both buttons also dismiss the dialog.
 */
package com.renrara.www.views

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.util.CommonUtils
import com.renrara.www.R
import com.renrara.www.views.dialog.DatePickDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** BidActivity's date field: the picked date comes back to the caller, and clearing reports -1s. */
@RunWith(RobolectricTestRunner::class)
class DatePickDialogTest {

    /**
     * Zero in each field means no preset date.
     */
    private fun open(year: Int = 0, month: Int = 0, day: Int = 0, onPick: (Int, Int, Int) -> Unit): DatePickDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = DatePickDialog.newInstance(year, month, day, onPick)
        dialog.show(activity.supportFragmentManager, "Bid")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun confirmWithoutScrollingReturnsTodayToTheCaller() {
        var picked: Triple<Int, Int, Int>? = null
        // picked stays null if the callback never fires, so the assertion shows a missing call
        // rather than a wrong date.
        val dialog = open { y, m, d -> picked = Triple(y, m, d) }

        dialog.requireView().findViewById<TextView>(R.id.tvDateConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            Triple(CommonUtils.getCurrentYear(), CommonUtils.getCurrentMonth(), CommonUtils.getDayOfMonth()),
            picked
        )
        assertFalse(dialog.isAdded)
    }

    @Test
    fun confirmWithoutScrollingReturnsTheGivenDate() {
        var picked: Triple<Int, Int, Int>? = null
        // A year other than the current one, so returning today instead of the preset date would
        // fail.
        val year = CommonUtils.getCurrentYear() + 1
        val dialog = open(year, 6, 15) { y, m, d -> picked = Triple(y, m, d) }

        dialog.requireView().findViewById<TextView>(R.id.tvDateConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Triple(year, 6, 15), picked)
    }

    @Test
    fun clearReportsMinusOneForEveryField() {
        var picked: Triple<Int, Int, Int>? = null
        val dialog = open { y, m, d -> picked = Triple(y, m, d) }

        dialog.requireView().findViewById<TextView>(R.id.tvDateClear).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Clearing sends -1 for year, month and day alike, not zeros.
        assertEquals(Triple(-1, -1, -1), picked)
        assertFalse(dialog.isAdded)
    }
}
