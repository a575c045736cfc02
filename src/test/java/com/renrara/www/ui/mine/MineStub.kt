package com.renrara.www.ui.mine

import android.os.Looper
import androidx.lifecycle.LiveData
import app.util.PrefsStore
import com.renrara.www.ui.login.LoginViewModel
import com.renrara.www.ui.main.MainViewModel
import config.AppConfig
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiStubServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Test glue for the brand/mine/map screens: the API stand-in in-process, the sign token, a logged-in user. */
object MineStub {
    lateinit var server: ApiStubServer

    /** Starts the stand-in and stores the sign token as MainActivity does. */
    fun start(): ApiStubServer {
        server = ApiStubServer.start(0)
        System.setProperty("app.server.url", server.url())
        allowClick()
        PrefsStore.putPref(AppConfig.sign, MainViewModel().loadSignatureToken().await().data!!.token!!)
        return server
    }

    fun stop() {
        server.stop()
        System.clearProperty("app.server.url")
    }

    /** Logs the seed user in by password and stores the token as LoginActivity does. */
    fun login(): String {
        val vm = LoginViewModel()
        vm.name = "13800138000"
        vm.loginPassword = "123456"
        val body = vm.loginByPassword().await().data!!
        PrefsStore.putPref("user_token", body.token)
        PrefsStore.putPref("actual_name", body.actual_name)
        PrefsStore.putPref("user_phone", body.phone)
        PrefsStore.putPref(AppConfig.tokenKey(), body.token)
        PrefsStore.putPref("actual_phone", vm.name)
        return body.token
    }

    /** What other screens of the app would have done: a form POST to the stand-in as the logged-in user. */
    fun post(path: String, vararg params: Pair<String, String>): String {
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", PrefsStore.getPref("user_token", "").toString())
        val body = (params.toList() + ("sign" to PrefsStore.getPref(AppConfig.sign, "").toString()))
            .joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.reader().readText()
    }

    /** Clears the app's 1-second double-tap guard (a static shared by all screens), as the time between two real taps would. */
    fun allowClick() {
        app.util.CommonUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /** Observes like a screen and runs the main looper until a value arrives. */
    fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        waitFor("a reply") { value != null }
        return value!!
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive off the main thread); 20 s at most. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for: $what")
    }
}
