/*
 * Logs in, stores TestKit.DEMO_PHONE under "actual_phone" and shows DestroyDialog, which displays
 * that phone. Asking for a code gives a toast and disables the button. The code the test server
 * last sent to that phone is then read back with lastSmsCode and entered. A correct code starts
 * MainActivity and leaves the token and stored phone as empty strings. An empty or wrong code
 * starts nothing and keeps the token.
 */
package com.renrara.www.views

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.main.MainActivity
import com.renrara.www.views.dialog.DestroyDialog
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Closing the account: a code goes to the stored phone, the checked code logs the account off and blanks the login. */
@RunWith(RobolectricTestRunner::class)
class DestroyDialogTest {

    private lateinit var host: FragmentActivity
    private lateinit var dialog: DestroyDialog

    @get:Rule
    val standIn = TestKit.StandIn()

    @Before
    fun setUp() {
        TestKit.login()
        // The dialog's phone row must show this stored value.
        PrefsStore.putPref("actual_phone", TestKit.DEMO_PHONE)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dialog = DestroyDialog()
        dialog.show(host.supportFragmentManager, "DestroyActivity")
        TestKit.waitFor("dialog") { dialog.view != null }
    }

    private fun view(id: Int) = dialog.requireView().findViewById<TextView>(id)

    @Test
    fun sentCodeLogsTheAccountOffAndOpensHome() {
        assertEquals(TestKit.DEMO_PHONE, view(R.id.tv_phone).text.toString())
        TestKit.tap(view(R.id.tv_get_code))
        TestKit.waitFor("code sent") { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        // The get-code button stays disabled after a successful send.
        assertFalse(view(R.id.tv_get_code).isEnabled)

        dialog.requireView().findViewById<EditText>(R.id.et_destroy_code).setText(TestKit.server.lastSmsCode(TestKit.DEMO_PHONE))
        TestKit.tap(view(R.id.tv_destroy_submit))

        TestKit.waitFor("log off") { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // The default "x" tells an emptied key apart from a missing one: both keys must read back
        // as an empty string.
        assertEquals("", PrefsStore.getPref(AppConfig.tokenKey(), "x"))
        assertEquals("", PrefsStore.getPref("actual_phone", "x"))
    }

    @Test
    fun emptyOrWrongCodeKeepsTheAccount() {
        // An empty code is rejected without a wait, so the message is already up when the tap
        // returns.
        TestKit.tap(view(R.id.tv_destroy_submit))
        assertEquals("请先输入正确的验证码!", ShadowToast.getTextOfLatestToast())

        // A wrong code does go to the server, so the toast is reset and the test waits for the
        // answer.
        dialog.requireView().findViewById<EditText>(R.id.et_destroy_code).setText("000000")
        ShadowToast.reset()
        TestKit.tap(view(R.id.tv_destroy_submit))
        TestKit.waitFor("check answer") { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(null, shadowOf(host).nextStartedActivity)
        // After a rejected code, nothing is started and the login token is left in place.
        assertFalse(PrefsStore.getPref(AppConfig.tokenKey(), "").toString().isEmpty())
    }
}
