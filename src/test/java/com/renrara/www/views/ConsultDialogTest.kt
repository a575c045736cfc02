/*
 * Shows ConsultDialog for "5001" after TestKit.sign(). submit() fills name and phone, taps submit
 * and waits for any toast as the server's answer. The toast is reset before the tap, so an earlier
 * toast cannot end the wait early. Each test then checks the toast text and whether the dialog is
 * still added.
 */
package com.renrara.www.views

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.business.ConsultDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The consult form of the business list: name and phone go to the server; a refused form stays open with its message. */
@RunWith(RobolectricTestRunner::class)
class ConsultDialogTest {

    private lateinit var dialog: ConsultDialog

    @get:Rule
    val standIn = TestKit.StandIn()

    @Before
    fun setUp() {
        TestKit.sign()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dialog = ConsultDialog.create("5001")
        dialog.show(activity.supportFragmentManager, ConsultDialog::class.java.name)
        // Waiting for the view means the fields and the submit button exist before any test
        // touches them.
        TestKit.waitFor("dialog") { dialog.view != null }
    }

    private fun submit(name: String, phone: String) {
        val v = dialog.requireView()
        v.findViewById<EditText>(R.id.nameInput).setText(name)
        v.findViewById<EditText>(R.id.phoneInput).setText(phone)
        ShadowToast.reset()
        TestKit.tap(v.findViewById<TextView>(R.id.submitButton))
        TestKit.waitFor("consult answer") { ShadowToast.getTextOfLatestToast() != null }
    }

    @Test
    fun submittedConsultClosesTheForm() {
        submit("王先生", "13900139000")
        assertEquals("提交成功，品牌方将尽快与您联系", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isAdded)
    }

    @Test
    fun badPhoneShowsTheServersMessageAndStaysOpen() {
        submit("王先生", "123")
        // The refused phone leaves the dialog added, so the user can correct it and submit again.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)
    }
}
