package com.renrara.www.ui.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LiveData
import app.util.CommonUtils
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.tools.LiveDataBus
import com.renrara.www.ui.main.MainViewModel
import config.AppConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiStubServer

/**
 * Test kit for the screens of area A (and anyone who needs a logged-in user): starts the API stand-in,
 * waits for network answers, fetches the sign token and logs in through the real LoginActivity.
 */
object StandIn {
    /** The seeded demo account. */
    const val DEMO_PHONE = "13800138000"
    const val DEMO_PASSWORD = "123456"

    lateinit var server: ApiStubServer

    fun start(): ApiStubServer {
        server = ApiStubServer.start(0)
        System.setProperty("app.server.url", server.url())
        return server
    }

    fun stop() {
        System.clearProperty("app.server.url")
        server.stop()
        // The bus is an app-wide object that outlives a test; its sticky values must not reach the next test.
        (LiveDataBus::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(LiveDataBus) as MutableMap<*, *>).clear()
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The first value a LiveData of the API client delivers. */
    fun <T> await(what: String, data: LiveData<T>): T {
        var value: T? = null
        data.observeForever { value = it }
        waitFor(what) { value != null }
        return value!!
    }

    /** Clicks as a user would a moment later: the 1 s click guard (CommonUtils.isClickAllowed) lets it pass. */
    fun tap(view: View) {
        CommonUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun type(view: View, id: Int, text: String) = view.findViewById<EditText>(id).setText(text)

    /** Fetches the sign token and stores it where MainActivity does. */
    fun sign(): String {
        val token = await("sign token", MainViewModel().loadSignatureToken()).data!!.token!!
        PrefsStore.putPref(AppConfig.sign, token)
        return token
    }

    /** Logs in with an SMS code through LoginActivity; answers the stored user token. */
    fun login(phone: String = DEMO_PHONE): String {
        if (PrefsStore.getPref(AppConfig.sign, "") == "") sign()
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        type(root, R.id.input_phonenum, phone)
        tap(activity.findViewById(R.id.txt_get_code))
        waitFor("SMS answer") { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        type(root, R.id.txt_message_token, server.lastSmsCode(phone)!!)
        activity.findViewById<View>(R.id.iv_agreement).performClick()
        tap(activity.findViewById(R.id.btn_submit))
        waitFor("login") { activity.isFinishing }
        return PrefsStore.getPref(AppConfig.tokenKey(), "").toString()
    }
}
