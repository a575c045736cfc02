package com.renrara.www.views

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.views.dialog.FastReleaseCodeDialog
import config.AppConfig
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiStubServer
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Fast transfer (快速转铺): opening the dialog sends an SMS code, entering the code the server sent
 * submits the lead, and on "提交成功" the dialog shows its success panel and tells the opener.
 */
@RunWith(RobolectricTestRunner::class)
class FastReleaseCodeDialogTest {
    private lateinit var server: ApiStubServer
    private val phone = "13912345678"

    @Before
    fun startServer() {
        server = ApiStubServer.start(0)
        System.setProperty("app.server.url", server.url())
        val appid = "views-test"
        val secret = "s"
        val sign = BigInteger(1, MessageDigest.getInstance("MD5").digest((appid + secret).toByteArray()))
            .toString(16).padStart(32, '0')
        val body = FormBody.Builder().add("appid", appid).add("secret", secret).add("sign", sign).build()
        val reply = OkHttpClient().newCall(Request.Builder().url(server.url() + "api/get_token.token").post(body).build())
            .execute().use { it.body!!.string() }
        PrefsStore.putPref(AppConfig.signKey(), JSONObject(reply).getJSONObject("data").getString("token"))
    }

    @After
    fun stopServer() {
        System.clearProperty("app.server.url")
        server.stop()
    }

    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun rightCodeSubmitsTheLeadAndCallsBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var succeeded = false
        val dialog = FastReleaseCodeDialog.newInstance(0, phone) { succeeded = true }
        dialog.show(activity.supportFragmentManager, "FastTransferOut")
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()

        waitUntil("the SMS code to be sent") { server.lastSmsCode(phone) != null }
        waitUntil("the sent hint") { view.findViewById<TextView>(R.id.sentHintText).text.isNotEmpty() }
        assertEquals("已发送到手机139****5678", view.findViewById<TextView>(R.id.sentHintText).text.toString())

        view.findViewById<PhoneCodeView>(R.id.codeInput).setText(server.lastSmsCode(phone))
        waitUntil("the callback") { succeeded }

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
        waitUntil("the SMS code to be sent") { server.lastSmsCode(phone) != null }

        val wrong = if (server.lastSmsCode(phone) == "000000") "111111" else "000000"
        view.findViewById<PhoneCodeView>(R.id.codeInput).setText(wrong)
        waitUntil("the error text") { view.findViewById<TextView>(R.id.errorText).text.isNotEmpty() }

        assertEquals("验证码错误", view.findViewById<TextView>(R.id.errorText).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.resendText).visibility)
        assertEquals(false, succeeded)
    }
}
