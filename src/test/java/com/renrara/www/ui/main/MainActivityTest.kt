/*
 * Checks MainActivity's start-up work and navigation under Robolectric. It covers the sign token,
 * the update dialog for a newer published release, the network-error toast when the server is
 * stopped, the customer-service link from loaded config, the first back press and tab switching by
 * new intent. open() builds and sets up a fresh activity each time. shown() lists the classes of
 * the fragments in home_container that are added and not hidden, which is how the current tab is
 * read.
 */
package com.renrara.www.ui.main

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.server
import com.renrara.www.TestKit.tap
import com.renrara.www.TestKit.waitFor
import com.renrara.www.ui.info.HomeWitnessFragment
import com.renrara.www.ui.mine.ServiceActivity
import com.renrara.www.ui.release.ReleaseEnterFragment
import com.renrara.www.views.dialog.AppUpdateDialog
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val standIn = TestKit.StandIn()

    private fun open(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun MainActivity.shown() = supportFragmentManager.fragments
        .filter { it.id == R.id.home_container && it.isAdded && !it.isHidden }.map { it.javaClass }

    @Test
    fun signTokenIsStoredWithoutUpdateForTheCurrentVersion() {
        val activity = open().get()
        waitFor("sign token") { PrefsStore.getPref(AppConfig.sign, "") != "" }
        assertNull(activity.supportFragmentManager.findFragmentByTag("AppUpdate"))
    }

    @Test
    fun newerReleaseOffersTheUpdateDialog() {
        // Version code 429 named 4.2.9 is published before the activity starts, so the start-up
        // check sees it. The dialog title is a fixed prefix followed by the name, and the notes
        // become the tips text.
        server.publishRelease(429, false, "4.2.9", "修复了一些问题", server.url() + "img/app.apk")
        val activity = open().get()
        waitFor("update dialog") { activity.supportFragmentManager.findFragmentByTag("AppUpdate") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("AppUpdate") as AppUpdateDialog
        assertEquals("发现新版本4.2.9", dialog.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("修复了一些问题", dialog.requireView().findViewById<TextView>(R.id.tvTips).text.toString())
    }

    @Test
    fun unreachableServerShowsNetworkError() {
        // With the server stopped the start-up requests fail. The toast appears, no update dialog
        // is added, and rgKefu gets no click listener because its config never loads.
        server.stop()
        val activity = open().get()
        waitFor("network error") { ShadowToast.showedToast("网络异常!") }
        assertNull(activity.supportFragmentManager.findFragmentByTag("AppUpdate"))
        assertFalse(activity.findViewById<View>(R.id.rgKefu).hasOnClickListeners())
    }

    @Test
    fun customerServiceOpensTheConfiguredChat() {
        TestKit.sign()   // stored by the city picker before the main screen opens
        val activity = open().get()
        val kefu = activity.findViewById<View>(R.id.rgKefu)
        // rgKefu's listener is set when the service config arrives. generateSequence stops at the
        // first null, draining every intent started so far, and exactly one of them must target
        // ServiceActivity.
        waitFor("service config") { kefu.hasOnClickListeners() }
        tap(kefu)
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        val service = started.single { it.component!!.className == ServiceActivity::class.java.name }
        assertEquals("我的客服", service.getStringExtra("title"))
        assertEquals(server.url() + "imapp/?from=config", service.getStringExtra("url"))
    }

    @Test
    fun firstBackAsksForASecond() {
        val activity = open().get()
        // onKeyDown returns true for the first back press, so the press is consumed: a toast asks
        // for a second one and the activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals("再按一次退出示例App", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun newIntentSwitchesToTheAskedTab() {
        val controller = open()
        val activity = controller.get()
        fun send(tab: Int) = controller.newIntent(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("main_new_intent", tab))

        send(1)
        waitFor("witness tab") { activity.shown() == listOf(HomeWitnessFragment::class.java) }
        send(2)
        waitFor("release tab") { activity.shown() == listOf(ReleaseEnterFragment::class.java) }
        send(0)
        waitFor("tab kept") { activity.shown() == listOf(ReleaseEnterFragment::class.java) }
        assertTrue(activity.findViewById<android.widget.RadioButton>(R.id.rbHome3)!!.isChecked)
    }
}
