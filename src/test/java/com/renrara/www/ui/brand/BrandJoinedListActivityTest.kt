/*
 * Drives BrandJoinedListActivity against server answers and checks the brand list, keyword search,
 * the row tap into brand detail, the login gate on the sign-up button, and the error panel with
 * its reload. Each test builds its own activity. Rows arrive after setup returns, so the tests
 * wait on conditions instead of reading once. rowTitles forces a tall layout so every row exists
 * as a child view before its title is read.
 */
package com.renrara.www.ui.brand

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.login.LoginActivity
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Brand franchise list: banner header + brands from the server, search, row to detail, sign-up needs login. */
@RunWith(RobolectricTestRunner::class)
class BrandJoinedListActivityTest {
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.sign() }

    /** The brand rows' titles, with the list laid out tall enough to hold every row. */
    private fun rowTitles(list: RecyclerView): List<String> {
        // An exact 20000-pixel height gives the RecyclerView room for all its rows, so none are
        // left unbound off screen. With three brands plus the header, every child is laid out at
        // once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        // Child 0 is skipped because it is the banner header, the row that holds the sign-up
        // button. mapNotNull drops any child without a title view, so three brands give exactly
        // three titles.
        return (1 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_brand_list_title)?.text?.toString()
        }
    }

    @Test
    fun listsBrandsSearchesAndOpensDetail() {
        val activity = Robolectric.buildActivity(BrandJoinedListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyBrandList)
        // Waits for exactly three titled rows before asserting their order, because the brand
        // answer comes after setup.
        TestKit.waitFor("brand rows") { rowTitles(list).size == 3 }
        assertEquals(listOf("鲜果时光", "邻里便利", "小画家美术"), rowTitles(list))

        // The keyword is typed into the search field and sent with the search button; the list is
        // then re-read until only the matching brand is left.
        activity.findViewById<TextView>(R.id.etSearch).text = "便利"
        activity.findViewById<TextView>(R.id.tvSearch).performClick()
        TestKit.waitFor("search result") { rowTitles(list) == listOf("邻里便利") }

        // After the search, child 1 is the single remaining brand row (child 0 is still the
        // header). Its start intent must carry that brand's id as the "id" extra.
        list.getChildAt(1).findViewById<View>(R.id.root).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BrandDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("5002", next.getStringExtra("id"))
    }

    @Test
    fun signUpButtonAsksForLoginThenOpensForm() {
        // Banner and brands both in before the list is first laid out, as on a fast network.
        val controller = Robolectric.buildActivity(BrandJoinedListActivity::class.java).create().start().resume()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.recyBrandList)
        // Counts adapter items instead of laid-out children. Four means the header plus three
        // brands, all present before controller.visible() attaches the window.
        TestKit.waitFor("brand rows") { list.adapter?.itemCount == 4 }
        controller.visible()
        // Called only for its measure and layout, so that child 0 exists as a view to read the
        // button from.
        rowTitles(list)
        val signUp = list.getChildAt(0).findViewById<TextView>(R.id.tvId3)

        // With no login, the tap must route to LoginActivity instead of the form.
        signUp.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // After login, the same button view, not a rebound one, now opens InsertBrandActivity with
        // "from" = "1".
        TestKit.login()
        signUp.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(InsertBrandActivity::class.java.name, next.component!!.className)
        assertEquals("1", next.getStringExtra("from"))
    }

    @Test
    fun refusedBannerShowsErrorPanelAndReloadRecovers() {
        // Saves the current sign so it can be put back once the failure has been provoked.
        val sign = PrefsStore.getPref(AppConfig.sign, "").toString()
        // An "expired" sign makes the banner request be refused, and the test expects the error
        // panel plus the server's message as a toast.
        PrefsStore.putPref(AppConfig.sign, "expired")
        val activity = Robolectric.buildActivity(BrandJoinedListActivity::class.java).setup().get()
        val error = activity.findViewById<View>(R.id.llError)
        TestKit.waitFor("error panel") { error.visibility == View.VISIBLE }
        assertEquals("签名token错误", ShadowToast.getTextOfLatestToast())

        // The valid sign is restored before reload so the retry succeeds. The panel must already
        // be GONE right after the tap, before any answer arrives.
        PrefsStore.putPref(AppConfig.sign, sign)
        activity.findViewById<TextView>(R.id.tvReload).performClick()
        assertEquals(View.GONE, error.visibility)
        val list = activity.findViewById<RecyclerView>(R.id.recyBrandList)
        TestKit.waitFor("brand rows") { rowTitles(list).size == 3 }
    }
}
