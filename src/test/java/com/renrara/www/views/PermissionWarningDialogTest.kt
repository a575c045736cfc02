/*
 * Robolectric tests that show PermissionWarningDialog with a text and a callback, click one of its
 * buttons, and record the integer the callback receives. showAndClick returns that integer
 * together with the content text read before the click, so one call checks both. The rotation test
 * recreates the activity and clicks the copy the fragment manager restored. That copy is expected
 * not to reach the lambda given to the first activity's dialog.
 */
package com.renrara.www.views

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renrara.www.R
import com.renrara.www.views.dialog.PermissionWarningDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The explanation shown before a permission request: confirm answers 1, cancel answers 0. */
@RunWith(RobolectricTestRunner::class)
class PermissionWarningDialogTest {

    private fun showAndClick(buttonId: Int): Pair<Int?, String> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var answer: Int? = null
        val dialog = PermissionWarningDialog.newInstance("需要定位权限") { answer = it }
        dialog.show(activity.supportFragmentManager, "Permission")
        shadowOf(Looper.getMainLooper()).idle()
        // The text is read before the click, because afterwards the dialog may no longer have a
        // view and requireView would throw.
        val content = dialog.requireView().findViewById<TextView>(R.id.tvPermissionContent).text.toString()
        dialog.requireView().findViewById<TextView>(buttonId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // answer stays null if the callback never fires, which is why the first half of the pair
        // is nullable.
        return answer to content
    }

    @Test
    fun confirmAnswersOneAndShowsTheGivenText() {
        assertEquals(1 to "需要定位权限", showAndClick(R.id.tvPermissionConfirm))
    }

    @Test
    fun cancelAnswersZero() {
        assertEquals(0, showAndClick(R.id.tvPermissionCancel).first)
    }

    @Test
    fun aDialogRestoredAfterRotationNoLongerCallsTheOldScreen() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var answer: Int? = null
        PermissionWarningDialog.newInstance("需要定位权限") { answer = it }.show(controller.get().supportFragmentManager, "Permission")
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys the activity and restores its fragments from saved state into a new
        // one, so the dialog found by tag is a new instance. The lambda passed to the first
        // newInstance call is expected not to be reached from it.
        val dialog = controller.recreate().get().supportFragmentManager.findFragmentByTag("Permission") as PermissionWarningDialog
        dialog.requireView().findViewById<TextView>(R.id.tvPermissionConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Both facts are checked in one pair: the old lambda got no answer, and confirm still
        // closed the dialog.
        assertEquals(null to false, answer to dialog.isAdded)
    }
}
