/*
 * Robolectric tests that show WarningDialogFragment with a message, a confirm label, a cancel
 * label and an action, click a view by id, and report whether the action ran. tap builds a fresh
 * host and dialog on each call, so the two taps in one test share no state. The rotation test
 * recreates the host and clicks the restored copy. It checks that the texts survive while the
 * first action is not reached.
 */
package com.renrara.www.views

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renrara.www.R
import com.renrara.www.views.dialog.WarningDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The yes/no box (leave the release form, drop a favourite): only the confirm button runs the caller's action. */
@RunWith(RobolectricTestRunner::class)
class WarningDialogFragmentTest {

    private fun tap(id: Int): Boolean {
        var ran = false
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = WarningDialogFragment.newInstance("确定要放弃发布铺源吗?", "保存草稿退出", "继续编缉") { ran = true }
        dialog.show(host.supportFragmentManager, "Warning")
        shadowOf(Looper.getMainLooper()).idle()
        // tvId2 shows the second newInstance argument, the confirm label, and tap checks it before
        // every click.
        assertEquals("保存草稿退出", dialog.requireView().findViewById<TextView>(R.id.tvId2).text.toString())
        dialog.requireView().findViewById<TextView>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        return ran
    }

    @Test
    fun confirmRunsTheActionAndCancelDoesNot() {
        assertEquals(true, tap(R.id.tvId2))
        // ivId closes the dialog too, as tap asserts, but leaves ran false.
        assertEquals(false, tap(R.id.ivId))
    }

    @Test
    fun aDialogRestoredAfterRotationKeepsItsTextsAndConfirmCloses() {
        var ran = false
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        WarningDialogFragment.newInstance("确定退出登录吗?", "确定", "取消") { ran = true }.show(controller.get().supportFragmentManager, "Warning")
        shadowOf(Looper.getMainLooper()).idle()
        // The copy found by tag is rebuilt from saved state, so its message cannot come from the
        // old instance.
        val dialog = controller.recreate().get().supportFragmentManager.findFragmentByTag("Warning") as WarningDialogFragment
        assertEquals("确定退出登录吗?", dialog.requireView().findViewById<TextView>(R.id.tvId).text.toString())
        dialog.requireView().findViewById<TextView>(R.id.tvId2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One assert covers two facts: the dialog closed, and the action given before recreation
        // did not run.
        assertFalse(dialog.isAdded || ran)
    }
}
