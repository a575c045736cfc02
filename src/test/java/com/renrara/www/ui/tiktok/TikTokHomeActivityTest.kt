/*
 * Tests the TikTok lead screen: the form's local phone check, a successful submission that clears
 * the inputs, a refused one that keeps them, and the tip dialog's SMS code flow. Each test builds
 * a fresh activity after TestKit.sign(), and answers are awaited through the latest toast text.
 * The SMS test reads the sent code back with TestKit.server.lastSmsCode. The get-code request must
 * therefore succeed before the code is typed.
 */
package com.renrara.www.ui.tiktok

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.server
import com.renrara.www.TestKit.tap
import com.renrara.www.TestKit.waitFor
import com.renrara.www.views.TikTokInforDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TikTokHomeActivityTest {
    /**
     * Set in setUp before each test; the field helper and the taps all read from it.
     */
    private lateinit var activity: TikTokHomeActivity

    @get:Rule
    val standIn = TestKit.StandIn()

    @Before
    fun setUp() {
        TestKit.sign()
        activity = Robolectric.buildActivity(TikTokHomeActivity::class.java).setup().get()
    }

    private fun field(id: Int) = activity.findViewById<EditText>(id)
    /**
     * Only the latest toast is kept, so every check reads the text left by the action just before
     * it.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun leadFormIsSubmittedAndCleared() {
        field(R.id.et_nickname).setText("抖音小王")
        field(R.id.et_tiktok_phone).setText("13600000000")
        field(R.id.et_message).setText("想转一家奶茶店")
        tap(activity.findViewById(R.id.btn_submit))
        waitFor("answer") { toast() == "提交成功" }
        // All three inputs are emptied once the success toast shows.
        assertEquals("", field(R.id.et_nickname).text.toString())
        assertEquals("", field(R.id.et_tiktok_phone).text.toString())
        assertEquals("", field(R.id.et_message).text.toString())
    }

    @Test
    fun badPhoneIsRefusedBeforeSending() {
        field(R.id.et_nickname).setText("抖音小王")
        // A seven-digit phone is refused at once without an answer to wait for, and the nickname
        // stays typed.
        field(R.id.et_tiktok_phone).setText("1360000")
        tap(activity.findViewById(R.id.btn_submit))
        assertEquals("请输入正确的手机号!", toast())
        assertEquals("抖音小王", field(R.id.et_nickname).text.toString())
    }

    @Test
    fun serverRefusalKeepsTheInputs() {
        field(R.id.et_tiktok_phone).setText("13600000000")
        tap(activity.findViewById(R.id.btn_submit))
        // Without a nickname the refusal arrives asynchronously as a toast, and the typed phone is
        // kept.
        waitFor("answer") { toast() == "请填写抖音昵称" }
        assertEquals("13600000000", field(R.id.et_tiktok_phone).text.toString())
    }

    @Test
    fun tipDialogVerifiesAnSmsCode() {
        tap(activity.findViewById(R.id.tvTip))
        // The dialog is tagged "TikTok" and is found right after the tap.
        val dialog = activity.supportFragmentManager.findFragmentByTag("TikTok") as TikTokInforDialog
        val view = dialog.requireView()
        val phone = "13600000001"
        // With the phone empty, confirm stops at the phone check before anything else.
        tap(view.findViewById(R.id.tvConfirm))
        assertEquals("请输入正确的手机号!", toast())

        view.findViewById<EditText>(R.id.et_tiktok_phone).setText(phone)
        tap(view.findViewById(R.id.tvGetCode))
        waitFor("SMS") { toast() == "验证码已发送" }
        // After the code is sent, the get-code button is disabled and the close icon is made
        // invisible.
        assertFalse(view.findViewById<TextView>(R.id.tvGetCode).isEnabled)
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.ivClose).visibility)
        tap(view.findViewById(R.id.tvConfirm))
        // With a valid phone the next check is the code, which must have six digits.
        assertEquals("请输入6位验证码!", toast())

        view.findViewById<EditText>(R.id.et_tiktok_code).setText(server.lastSmsCode(phone)!!)
        tap(view.findViewById(R.id.tvConfirm))
        waitFor("verified") { toast() == "验证成功" }
        // Successful verification dismisses the dialog, which removes its tag from the fragment
        // manager.
        waitFor("dialog closed") { activity.supportFragmentManager.findFragmentByTag("TikTok") == null }
    }
}
