/*
 * Robolectric tests that show ReleaseXDialog over a plain FragmentActivity with a result type and
 * a tip text, click its single action button, and look at what the host did. open(type, tip)
 * passes 1 as the third newInstance argument, and the success test reads it back as the position
 * extra of the started MyReleaseAllActivity. Type 1 is the success case and type 2 the failure
 * case. The two are told apart by the action label, and by whether the host starts a screen and
 * finishes.
 */
package com.renrara.www.views

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renrara.www.R
import com.renrara.www.ui.mine.relase.MyReleaseAllActivity
import com.renrara.www.views.dialog.ReleaseXDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The release result after publishing a wanted-shop order: success leads to the user's releases, failure goes back. */
@RunWith(RobolectricTestRunner::class)
class ReleaseXDialogTest {

    /**
     * A new host per test instance, since a passing success test leaves this activity finishing.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun open(type: Int, tip: String): ReleaseXDialog {
        val dialog = ReleaseXDialog.newInstance(type, tip, 1)
        dialog.show(host.supportFragmentManager, "InsertOrUpdateTransferInOrder")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun successOpensMyReleasesAtTheGivenTabAndFinishesTheForm() {
        val dialog = open(1, "发布成功")
        val view = dialog.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.llReleaseResult).visibility)
        assertEquals("发布成功", view.findViewById<TextView>(R.id.tvReleaseTip).text.toString())
        val action = view.findViewById<TextView>(R.id.tvReleaseAction)
        assertEquals("确定", action.text.toString())

        action.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(host).nextStartedActivity
        assertEquals(MyReleaseAllActivity::class.java.name, next.component!!.className)
        // -1 as the default makes a missing extra fail the assert instead of reading as 0.
        assertEquals(1, next.getIntExtra("position", -1))
        // isFinishing turns true once finish() has been called, so the success action closes the
        // host form as well as the dialog.
        assertTrue(host.isFinishing)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun failureOnlyClosesAndKeepsTheForm() {
        val dialog = open(2, "发布失败")
        val action = dialog.requireView().findViewById<TextView>(R.id.tvReleaseAction)
        assertEquals("返回", action.text.toString())

        action.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity gives null when nothing was started, so failure opens no screen.
        assertNull(shadowOf(host).nextStartedActivity)
        assertFalse(host.isFinishing)
        assertFalse(dialog.isAdded)
    }
}
