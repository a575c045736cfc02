package com.renrara.www

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.CommonUtils
import app.util.PrefsStore
import com.renrara.www.tools.LiveDataBus
import com.renrara.www.ui.login.LoginViewModel
import com.renrara.www.ui.main.MainViewModel
import com.renrara.www.views.dialog.LoadingDialog
import config.AppConfig
import floatwindow.FloatWindowManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiStubServer
import unnamed.ApiClient
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.concurrent.locks.LockSupport

/**
 * The one test kit: a fresh API stand-in per test (127.0.0.1, ephemeral port) with the app pointed at it,
 * app-wide objects back to a clean state, the sign token, a city and a login as the app stores them, and
 * bounded waits that run the main looper until the screen or the store shows what a test waits for.
 */
object TestKit {
    /** The seeded demo account. */
    const val DEMO_PHONE = "13800138000"
    const val DEMO_PASSWORD = "123456"

    /** How long a wait may take before the test fails (network answers on a slow machine included). */
    const val WAIT_MS = 30_000L

    lateinit var server: ApiStubServer

    /** One test's stand-in, as `@get:Rule val standIn = TestKit.StandIn { TestKit.sign() }`: started (with what the
     *  block adds: sign token, city, login, data) before the test's own @Before, stopped after it. */
    class StandIn(private val setUp: () -> Unit = {}) : ExternalResource() {
        override fun before() { start(); setUp() }
        override fun after() = stop()
    }

    /** Starts a fresh stand-in, points every server URL of the app at it and clears what earlier tests left. */
    fun start(): ApiStubServer {
        reset()
        server = ApiStubServer.start(0)
        System.setProperty("app.server.url", server.url())
        return server
    }

    fun stop() {
        System.clearProperty("app.server.url")
        if (::server.isInitialized) server.stop()
        reset()
    }

    /**
     * App-wide objects outlive a test in the same JVM (preferences don't: Robolectric gives each test a new
     * application): the bus's sticky values, the click guard, the customer-service client id, the floating
     * window, the drafts and the shared loading dialog.
     */
    fun reset() {
        LoadingDialog::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        (LiveDataBus::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(LiveDataBus) as MutableMap<*, *>).clear()
        allowClick()
        AppConfig.setClientId("")
        FloatWindowManager::class.java.getDeclaredField("floatView").apply { isAccessible = true }.set(FloatWindowManager.get(), null)
        (FloatWindowManager::class.java.getDeclaredField("messages").apply { isAccessible = true }.get(FloatWindowManager.get()) as MutableList<*>).clear()
        listOf(AppConfig.state, AppConfig.appState, AppConfig.instance, AppConfig.settings, AppConfig.appSettings).forEach { draft ->
            val fresh = draft.javaClass.getDeclaredConstructor().newInstance()
            draft.javaClass.declaredFields.forEach { f ->
                f.isAccessible = true
                val now = f.get(draft)
                if (now is MutableCollection<*>) (now as MutableCollection<Any?>).apply { clear(); addAll(f.get(fresh) as Collection<Any?>) }
                else f.set(draft, f.get(fresh))
            }
        }
    }

    /**
     * Runs the main looper until [done] holds (answers arrive on OkHttp threads), [WAIT_MS] at most. By default
     * it idles often, as a phone's running looper would, so that two quick postValue calls still reach the screen
     * one by one; with [frame] it advances the looper's clock a frame at a time (animations, pull to refresh).
     */
    fun waitFor(what: String = "the screen", frame: Duration? = null, done: () -> Boolean) {
        val end = System.nanoTime() + WAIT_MS * 1_000_000
        while (System.nanoTime() < end) {
            if (frame == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(frame)
            if (done()) return
            if (frame == null) LockSupport.parkNanos(1_000_000) else Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Runs the main looper until the app's API client has no request in flight and every answer has reached the screen. */
    fun waitForAnswers() {
        val calls = (ApiClient::class.java.getDeclaredField("okHttpClient\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>).value as OkHttpClient
        waitFor("the answers") { calls.dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle }
    }

    /** Observes like a screen and runs the main looper until a value arrives. */
    fun <T> LiveData<T>.await(what: String = "an answer"): T {
        var value: T? = null
        observeForever { value = it }
        waitFor(what) { value != null }
        return value!!
    }

    /** Fetches the sign token from the stand-in and stores it where MainActivity does. */
    fun sign(): String {
        val token = MainViewModel().loadSignatureToken().await("the sign token").data!!.token!!
        PrefsStore.putPref(AppConfig.sign, token)
        return token
    }

    /** What the start path leaves behind: a sign token and a picked city (深圳 by default). */
    fun signIn(cityId: String = "440300", cityName: String = "深圳"): String {
        PrefsStore.putPref(AppConfig.cityIdKey, cityId)
        PrefsStore.putPref(AppConfig.cityNameKey, cityName)
        return sign()
    }

    /** Logs a user in by password through LoginViewModel and stores what LoginActivity stores; answers the token. */
    fun login(phone: String = DEMO_PHONE, password: String = DEMO_PASSWORD): String {
        if (PrefsStore.getPref(AppConfig.sign, "") == "") sign()
        val vm = LoginViewModel()
        vm.name = phone
        vm.loginPassword = password
        val body = vm.loginByPassword().await("the login").data!!
        PrefsStore.putPref("user_id", body.user_id.toIntOrNull() ?: 0)
        PrefsStore.putPref("user_token", body.token)
        PrefsStore.putPref("actual_name", body.actual_name)
        PrefsStore.putPref("user_phone", body.phone)
        PrefsStore.putPref(AppConfig.tokenKey(), body.token)
        PrefsStore.putPref("actual_phone", phone)
        return body.token
    }

    /** Lifts CommonUtils.isClickAllowed's one-second guard (wall clock, static), as a user pausing between taps would. */
    fun allowClick() {
        CommonUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /** A user's tap a while after the last one, then the main looper runs what it posted. */
    fun tap(view: View) {
        allowClick()
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A tap whose answer comes at once: the main looper is held back until [vm]'s coroutines end, so what they
     *  posted ("loading", then the answer) reaches the screen as one value. */
    fun tapHoldingTheLooper(view: View, vm: ViewModel) {
        allowClick()
        view.performClick()
        runBlocking { vm.viewModelScope.coroutineContext[Job]!!.children.forEach { it.join() } }
    }

    fun type(root: View, id: Int, text: String) = root.findViewById<EditText>(id).setText(text)

    /** What another party (another screen, the service side) would do: a form POST to the stand-in as the logged-in user. */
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

    /** A layout pass of this view in its current bounds or the given size (Robolectric's frame loop sometimes leaves a
     *  scrolled list unlaid, and a dialog's content unmeasured). */
    fun layOut(v: View, width: Int = v.width, height: Int = v.height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        v.layout(v.left, v.top, v.left + width, v.top + height)
    }

    /** Every view under root (root included), depth first. */
    fun allViews(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()
}
