/*
 * Shows FastReleaseCodeDialog for type 0 and a fixed phone, with a callback that sets succeeded.
 * The code is sent on open without any tap. The tests wait until the test server holds a code for
 * the phone, then type into PhoneCodeView, and the text change alone submits. A right code calls
 * back and swaps inputLayout for successLayout. A wrong one fills errorText and shows the resend
 * text, enabled.
 */
package com.renrara.www.views

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.views.dialog.FastReleaseCodeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Fast transfer (快速转铺): opening the dialog sends an SMS code, entering the code the server sent
 * submits the lead, and on "提交成功" the dialog shows its success panel and tells the opener.
 */
@RunWith(RobolectricTestRunner::class)
class FastReleaseCodeDialogTest {
    /**
     * The sent hint masks this number as its first three and last four digits: 139****5678.
     */
    private val phone = "13912345678"

    @get:Rule
    val standIn = TestKit.StandIn { TestKit.sign() }

    @Test
    fun rightCodeSubmitsTheLeadAndCallsBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var succeeded = false
        val dialog = FastReleaseCodeDialog.newInstance(0, phone) { succeeded = true }
        dialog.show(activity.supportFragmentManager, "FastTransferOut")
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()

        // The server holding a code for this phone is proof that opening the dialog sent it.
        TestKit.waitFor("the SMS code to be sent") { TestKit.server.lastSmsCode(phone) != null }
        TestKit.waitFor("the sent hint") { view.findViewById<TextView>(R.id.sentHintText).text.isNotEmpty() }
        assertEquals("已发送到手机139****5678", view.findViewById<TextView>(R.id.sentHintText).text.toString())

        // Setting the text is enough to submit; no button is tapped.
        view.findViewById<PhoneCodeView>(R.id.codeInput).setText(TestKit.server.lastSmsCode(phone))
        TestKit.waitFor("the callback") { succeeded }

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.successLayout).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.inputLayout).visibility)
    }

    @Test
    fun wrongCodeShowsTheServersMessageAndAllowsResend() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var succeeded = false
        val dialog = FastReleaseCodeDialog.newInstance(0, phone) { succeeded = true }
        dialog.show(activity.supportFragmentManager, "FastTransferOut")
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        TestKit.waitFor("the SMS code to be sent") { TestKit.server.lastSmsCode(phone) != null }

        // Picks whichever of two fixed codes differs from the one sent, so the wrong code can
        // never match by chance.
        val wrong = if (TestKit.server.lastSmsCode(phone) == "000000") "111111" else "000000"
        view.findViewById<PhoneCodeView>(R.id.codeInput).setText(wrong)
        TestKit.waitFor("the error text") { view.findViewById<TextView>(R.id.errorText).text.isNotEmpty() }

        assertEquals("验证码错误", view.findViewById<TextView>(R.id.errorText).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.resendText).visibility)
        assertEquals(false, succeeded)

        // The countdown started with the SMS must not hide resend again on its next ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.resendText).visibility)
        assertTrue(view.findViewById<View>(R.id.resendText).isEnabled)
    }
}
