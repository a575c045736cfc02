/*
 * Hosts ReleaseFragment in a bare AppCompatActivity and tests the child card shown for each tab: 0
 * is FastOutFragment, 1 is FastInFragment and 2 is FastMyReleaseFragment. open() commits the
 * fragment, selects the tab, waits until a resumed, unhidden child has a view, and returns the one
 * unhidden child. The small Fragment extensions read, type and tap by view id, and nextStarted
 * reads the current host's next started activity. The phone checks, the code dialog, the login
 * gate on self-help, and the guest and logged-in views of "my releases" are each covered.
 */
package com.renrara.www.ui.home

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.tap
import com.renrara.www.TestKit.waitFor
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.release.InsertOrUpdateTransferInOrderActivity
import com.renrara.www.ui.release.InsertOrUpdateTransferOutOrderActivity
import com.renrara.www.ui.release.ReleaseFragment
import com.renrara.www.views.dialog.FastReleaseCodeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The fast transfer-out / find-shop cards and "my releases", as ReleaseFragment hosts them. */
@RunWith(RobolectricTestRunner::class)
class FastReleaseCardsTest {
    /**
     * These fields are reassigned by every open(), so nextStarted and controller always refer to
     * the latest host.
     */
    private lateinit var controller: ActivityController<AppCompatActivity>
    private lateinit var host: AppCompatActivity
    private lateinit var release: ReleaseFragment

    @get:Rule
    val standIn = TestKit.StandIn { TestKit.sign() }

    private fun open(tab: Int): Fragment {
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        host = controller.get()
        release = ReleaseFragment()
        // commitNow makes the fragment's view exist synchronously, which the next line's
        // requireView needs.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, release).commitNow()
        release.requireView().findViewById<TabLayout>(R.id.tabRelease).getTabAt(tab)!!.select()
        // Tab changes add, show or hide child fragments, so the wait requires one that is resumed,
        // not hidden, and has a view.
        waitFor("tab $tab") { release.childFragmentManager.fragments.any { it.isResumed && !it.isHidden && it.view != null } }
        // single throws if more than one child is unhidden, so a tab switch that leaves two cards
        // shown fails here.
        return release.childFragmentManager.fragments.single { !it.isHidden }
    }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun Fragment.type(id: Int, s: String) = requireView().findViewById<TextView>(id).setText(s)
    private fun Fragment.click(id: Int) = tap(requireView().findViewById(id))
    /**
     * component!! makes the test fail if no activity was started.
     */
    private fun nextStarted() = shadowOf(host).nextStartedActivity.component!!.className

    @Test
    fun fastOutShowsTheCountAndAsksForTheCode() {
        val card = open(0) as FastOutFragment
        waitFor("count") { card.text(R.id.title).startsWith("累计转店") }
        card.type(R.id.phone_num, TestKit.DEMO_PHONE)
        card.click(R.id.bt_out)
        // A valid phone must open the code dialog in the card's own child fragment manager, found
        // by its class-name tag.
        assertTrue(card.childFragmentManager.findFragmentByTag(FastReleaseCodeDialog::class.java.name) is FastReleaseCodeDialog)
        // The phone field is emptied once the dialog is shown.
        assertEquals("", card.text(R.id.phone_num))
    }

    @Test
    fun fastOutChecksThePhone() {
        val card = open(0)
        // First an empty phone, then a five-digit one. Each gives its own toast, and neither opens
        // the code dialog.
        card.click(R.id.bt_out)
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast())
        card.type(R.id.phone_num, "12345")
        card.click(R.id.bt_out)
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast())
        assertNull(card.childFragmentManager.findFragmentByTag(FastReleaseCodeDialog::class.java.name))
    }

    @Test
    fun selfHelpNeedsALogin() {
        // Each open builds a new host, so nextStarted reads only the start made by this tap.
        open(0).click(R.id.bt_out_self_help)
        assertEquals(LoginActivity::class.java.name, nextStarted())

        TestKit.login()
        open(0).click(R.id.bt_out_self_help)
        assertEquals(InsertOrUpdateTransferOutOrderActivity::class.java.name, nextStarted())
        open(1).click(R.id.bt_out_self_help)
        assertEquals(InsertOrUpdateTransferInOrderActivity::class.java.name, nextStarted())
    }

    @Test
    fun fastInIsTheFindShopCard() {
        val card = open(1) as FastInFragment
        // The find-shop card reuses the bt_out id with its own label.
        assertEquals("快速找店", card.text(R.id.bt_out))
        waitFor("count") { card.text(R.id.title).startsWith("累计找店") }
        card.type(R.id.phone_num, TestKit.DEMO_PHONE)
        card.click(R.id.bt_out)
        assertTrue(card.childFragmentManager.findFragmentByTag(FastReleaseCodeDialog::class.java.name) is FastReleaseCodeDialog)
    }

    @Test
    fun myReleasesAskAGuestToLogInThenShowTheList() {
        val card = open(2) as FastMyReleaseFragment
        val noLogin = card.requireView().findViewById<View>(R.id.layout_no_login)
        val list = card.requireView().findViewById<View>(R.id.release_list)
        // As a guest, the login prompt is shown and the list stays GONE.
        waitFor("login prompt") { noLogin.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
        card.click(R.id.bt_login)
        assertEquals(LoginActivity::class.java.name, nextStarted())

        TestKit.login()
        // After login the host is only paused and resumed, not rebuilt; the same card must then
        // switch to the list.
        controller.pause().resume()
        waitFor("my releases") { list.visibility == View.VISIBLE }
        assertEquals(View.GONE, noLogin.visibility)
    }
}
