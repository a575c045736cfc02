/*
 * Drives MainActivity under Robolectric to its second tab and checks the witness fragment's video
 * grid. It covers the first load, the rent filter chosen from a child dialog, the click through to
 * a video's detail screen, a keyword search made while the filter is still on, and the empty panel
 * with retry after a failed load. openTab fills the three lateinit fields in order: activity, then
 * fragment, then grid. titles() reads the grid, so it only works after that. Each check waits with
 * waitFor, since the grid and the dialog fill in some time after the call that starts them.
 */
package com.renrara.www.ui.info

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.allViews
import com.renrara.www.TestKit.waitFor
import com.renrara.www.ui.main.MainActivity
import com.renrara.www.ui.order.SucceseVideoDetailActivity
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 7: the witness tab (HomeWitnessFragment in MainActivity), a grid of success videos with search and filters. */
@RunWith(RobolectricTestRunner::class)
class HomeWitnessTest {
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.signIn() }

    /**
     * These are set by openTab, or inline in failedLoadShowsEmptyPanelWithRetry; reading one
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: HomeWitnessFragment
    private lateinit var grid: RecyclerView

    /**
     * Builds and sets up MainActivity, clicks the rbHome2 radio button and waits until a visible
     * HomeWitnessFragment exists. single() fails the test if the manager holds none or more than
     * one.
     */
    private fun openTab() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<RadioButton>(R.id.rbHome2).performClick()
        waitFor("witness tab") { activity.supportFragmentManager.fragments.any { it is HomeWitnessFragment && it.isVisible } }
        fragment = activity.supportFragmentManager.fragments.filterIsInstance<HomeWitnessFragment>().single()
        grid = fragment.requireView().findViewById(R.id.order_list)
    }

    /**
     * RecyclerView creates and binds item views only during layout, so the grid is laid out first.
     * The result is the shop_title text of every bound item in view order, and is empty when
     * nothing is bound.
     */
    private fun titles(): List<String> {
        TestKit.layOut(grid)
        return allViews(grid).filter { it.id == R.id.shop_title }.map { (it as TextView).text.toString() }
    }

    @Test
    fun videosSearchAndRentFilter() {
        openTab()
        assertEquals("实录", fragment.requireView().findViewById<TextView>(R.id.title_text).text.toString())
        // Three bound titles mark the unfiltered first load.
        waitFor("videos") { titles().size == 3 }

        // rent 5000-1万: only the video whose shop rents for 7000
        TestKit.allowClick()
        fragment.requireView().findViewById<TextView>(R.id.filter_rent).performClick()
        // The filter dialog is a DialogFragment in the fragment's child manager under tag "3". The
        // wait lasts until its window's view tree contains the 5000-1万 option, because a shown
        // DialogFragment is not built at once.
        waitFor("rent dialog") { (fragment.childFragmentManager.findFragmentByTag("3") as? DialogFragment)?.dialog?.window?.decorView
            ?.let { d -> allViews(d).any { it is TextView && it.text.toString() == "5000-1万" } } == true }
        // Looked up again with !! outside the wait, so a dialog that has gone fails here with an
        // exception instead of yielding a null.
        val dialog = (fragment.childFragmentManager.findFragmentByTag("3") as DialogFragment).dialog!!.window!!.decorView
        allViews(dialog).first { it is TextView && it.text.toString() == "5000-1万" }.performClick()
        // Of the three videos only 福田美发店7天成交 survives, and the filter's label then shows the
        // chosen range.
        waitFor("rent filter") { titles() == listOf("福田美发店7天成交") }
        assertEquals("5000-1万", fragment.requireView().findViewById<TextView>(R.id.filter_rent).text.toString())

        TestKit.allowClick()
        // Clicks the root of the first item, the only one left. extras.get returns Any?, so the
        // shopID is compared through toString whatever type the app stored.
        allViews(grid).first { it.id == R.id.root }.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SucceseVideoDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("3001", intent.extras!!.get("shopID").toString())

        // search with the rent filter still on: no match
        val search = fragment.requireView().findViewById<EditText>(R.id.button_search)
        search.setText("越秀")
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key. The
        // result must be empty because the keyword and the still-active rent filter are applied
        // together.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("search") { titles().isEmpty() }
    }

    @Test
    fun failedLoadShowsEmptyPanelWithRetry() {
        // Read before the activity starts, so the wait below can tell when MainActivity has
        // replaced the token.
        val issued = PrefsStore.getPref(AppConfig.sign, "").toString()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity renews the sign token on start; once it has, the token expires
        waitFor("renewed sign") { PrefsStore.getPref(AppConfig.sign, "").toString() != issued }
        // Overwrites the renewed token before the tab opens, so the witness list is requested with
        // an invalid sign. The fragment then shows its empty panel and the server's error text as
        // a toast.
        PrefsStore.putPref(AppConfig.sign, "expired")
        activity.findViewById<RadioButton>(R.id.rbHome2).performClick()
        waitFor("witness tab") { activity.supportFragmentManager.fragments.any { it is HomeWitnessFragment && it.isVisible } }
        fragment = activity.supportFragmentManager.fragments.filterIsInstance<HomeWitnessFragment>().single()
        grid = fragment.requireView().findViewById(R.id.order_list)
        val empty = fragment.requireView().findViewById<LinearLayout>(R.id.layout_empty)
        waitFor("empty panel") { empty.visibility == View.VISIBLE }
        assertEquals("签名token错误", ShadowToast.getTextOfLatestToast())

        // Signing in again restores a valid token before the retry. button_retry reloads the grid,
        // the three videos return and the panel goes back to GONE.
        TestKit.signIn()
        TestKit.allowClick()
        fragment.requireView().findViewById<TextView>(R.id.button_retry).performClick()
        waitFor("videos") { titles().size == 3 }
        assertEquals(View.GONE, empty.visibility)
    }
}
