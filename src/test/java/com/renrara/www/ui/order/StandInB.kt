package com.renrara.www.ui.order

import android.os.Looper
import android.view.View
import app.util.CommonUtils
import androidx.lifecycle.LiveData
import app.util.PrefsStore
import com.renrara.www.ui.login.LoginViewModel
import com.renrara.www.ui.main.MainViewModel
import config.AppConfig
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiStubServer
import java.util.concurrent.locks.LockSupport

/** Area B's tests: the API stand-in (one per JVM), a city, the sign token and a login, as the app stores them. */
object StandInB {
    val server: ApiStubServer by lazy { ApiStubServer.start(0) }

    /** Points the app at the stand-in, picks a city and stores a server-issued sign token, as MainActivity does. */
    fun start(cityId: String = "440300") {
        System.setProperty("app.server.url", server.url())
        PrefsStore.putPref(AppConfig.cityIdKey(), cityId)
        PrefsStore.putPref(AppConfig.sign, MainViewModel().loadSignatureToken().await().data!!.token!!)
    }

    /** A user's tap a while after the last: CommonUtils.isClickAllowed swallows taps within a second (real time) of the last one. */
    fun tap(view: View) {
        CommonUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        view.performClick()
    }

    /** Logs the seeded user in by password and stores what LoginActivity stores. */
    fun login(phone: String = "13800138000") {
        val vm = LoginViewModel()
        vm.name = phone
        vm.loginPassword = "123456"
        val body = vm.loginByPassword().await().data!!
        PrefsStore.putPref("user_token", body.token)
        PrefsStore.putPref("actual_name", body.actual_name)
        PrefsStore.putPref("user_phone", body.phone)
        PrefsStore.putPref(AppConfig.tokenKey(), body.token)
        PrefsStore.putPref("actual_phone", phone)
    }

    /** Observes like a screen and runs the main looper until a value arrives. */
    fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        waitUntil("an answer") { value != null }
        return value!!
    }

    /**
     * Runs the main looper until [done] holds (answers arrive on OkHttp threads); 20 s at most. It idles
     * often, as a phone's running looper would, so that two quick postValue calls (e.g. "waiting" then
     * "done") still reach the screen one by one.
     */
    fun waitUntil(what: String = "the screen", done: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000L
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            LockSupport.parkNanos(100_000)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
