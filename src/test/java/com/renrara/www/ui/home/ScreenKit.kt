package com.renrara.www.ui.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import app.util.PrefsStore
import com.renrara.www.ui.login.LoginViewModel
import com.renrara.www.ui.main.MainViewModel
import config.AppConfig
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubs.server.ApiStubServer

/** Shared by the home, info, message and search screen tests: the API stand-in, sign token, city, login, waiting. */
object ScreenKit {
    lateinit var server: ApiStubServer

    fun start() {
        server = ApiStubServer.start(0)
        System.setProperty("app.server.url", server.url())
    }

    fun stop() {
        System.clearProperty("app.server.url")
        server.stop()
    }

    /** Runs the main looper, a frame at a time, until the condition holds (network answers arrive on other
     *  threads); 20 s at most. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        waitFor("a response") { value != null }
        return value!!
    }

    /** What the start path leaves behind: a sign token from the server and a picked city (深圳 by default). */
    fun signIn(cityId: String = "440300", cityName: String = "深圳") {
        val token = MainViewModel().loadSignatureToken().await()
        assertEquals(token.msg, 200, token.code)
        PrefsStore.putPref(AppConfig.sign, token.data!!.token!!)
        PrefsStore.putPref(AppConfig.cityIdKey, cityId)
        PrefsStore.putPref(AppConfig.cityNameKey, cityName)
    }

    /** Logs the seed user in and stores the token as LoginActivity does. */
    fun logIn() {
        val vm = LoginViewModel()
        vm.name = "13800138000"
        vm.loginPassword = "123456"
        val body = vm.loginByPassword().await()
        assertEquals(body.msg, 200, body.code)
        PrefsStore.putPref("user_token", body.data!!.token)
        PrefsStore.putPref("actual_phone", "13800138000")
    }

    /** Lifts CommonUtils.isClickAllowed's one-second guard (wall-clock, static), as a user pausing between taps would. */
    fun pause() {
        app.util.CommonUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /** A layout pass of this view in its current bounds (Robolectric's frame loop sometimes leaves a scrolled list unlaid). */
    fun layOut(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.height, View.MeasureSpec.EXACTLY))
        v.layout(v.left, v.top, v.right, v.bottom)
    }

    /** Every view under root (root included), depth first. */
    fun allViews(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()
}
