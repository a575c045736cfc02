/*
 * Shows DeleteOrderDialog with a title, a type and a shop id after TestKit.login(). It records any
 * listener call in confirmed, taps confirm, and waits until the dialog is gone or a toast appears.
 * Type 8 with id "0" clears the browsing history and notifies the listener. Type 2 with id "1001"
 * is a delete the server refuses: the dialog shows the reason and still closes, but the listener
 * is never called.
 */
package com.renrara.www.views

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.views.dialog.DeleteOrderDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The confirm box for clearing history and deleting a release: the caller hears of a success only. */
@RunWith(RobolectricTestRunner::class)
class DeleteOrderDialogTest {

    /**
     * JUnit builds a new test instance per test, so this starts false each time.
     */
    private var confirmed = false

    @get:Rule
    val standIn = TestKit.StandIn { TestKit.login() }

    private fun confirm(title: String, type: Int, shopId: String): DeleteOrderDialog {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = DeleteOrderDialog(title, type, shopId)
        dialog.listener = object : DeleteOrderDialog.OnDeleteConfirmedListener {
            override fun onConfirm() { confirmed = true }
        }
        dialog.show(host.supportFragmentManager, "MyHistory")
        TestKit.waitFor("dialog") { dialog.view != null }
        // The title shown must be the one passed in, since both uses share one layout.
        assertEquals(title, dialog.requireView().findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        // Resetting here means only a toast caused by this tap can satisfy the wait below.
        ShadowToast.reset()
        TestKit.tap(dialog.requireView().findViewById(R.id.tv_confirm))
        // A success closes the dialog without a toast and a refusal shows one, so the wait accepts
        // either.
        TestKit.waitFor("answer") { !dialog.isAdded || ShadowToast.getTextOfLatestToast() != null }
        return dialog
    }

    @Test
    fun clearingTheTransferHistoryTellsTheCaller() {
        val dialog = confirm("确定要清空浏览记录吗?", 8, "0")
        assertEquals(true, confirmed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun deletingSomeoneElsesReleaseShowsWhyAndCloses() {
        val dialog = confirm("确定要删除该条发布吗？", 2, "1001")
        assertEquals("信息不存在或无权删除", ShadowToast.getTextOfLatestToast())
        assertEquals(false, confirmed)
        assertFalse(dialog.isAdded)
    }
}
