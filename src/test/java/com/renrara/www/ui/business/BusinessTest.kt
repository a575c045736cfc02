/*
 * Tests BusinessListActivity and InvestBusinessDetailActivity after TestKit.signIn(). openList
 * builds the list, keeps its controller so a test can recreate the activity later, and waits until
 * the adapter has items and row 0 has a view holder. The tests cover a row tap into
 * BrandDetailsActivity, the "FromSearch" extra filling the search field and filtering, the login
 * gate on the consult button, a ConsultDialog that survives recreation, and the detail page's web
 * view and dial button.
 */
package com.renrara.www.ui.business

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.brand.BrandDetailsActivity
import com.renrara.www.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** 品牌加盟: the brand list, its row tap and the login-gated 咨询 dialog. */
@RunWith(RobolectricTestRunner::class)
class BusinessTest {

    @get:Rule
    val standIn = TestKit.StandIn { TestKit.signIn() }

    /**
     * Kept as a field because consultNeedsLoginThenSendsNameAndPhone recreates the activity
     * through it after openList has returned.
     */
    private lateinit var controller: ActivityController<BusinessListActivity>

    private fun openList(): Pair<BusinessListActivity, RecyclerView> {
        controller = Robolectric.buildActivity(BusinessListActivity::class.java).setup()
        val list = controller.get()
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Both conditions are needed: the adapter can hold items before the RecyclerView has laid
        // out row 0, and the tests then read that row's views.
        TestKit.waitFor("the brands") {
            (rv.adapter as? BusinessListAdapter)?.items?.isNotEmpty() == true && rv.findViewHolderForAdapterPosition(0) != null
        }
        return list to rv
    }

    @Test
    fun listShowsTheBrandsAndARowOpensTheBrand() {
        val (list, rv) = openList()
        val first = (rv.adapter as BusinessListAdapter).items[0]
        // Ensures every brand has a name, so the title comparison below cannot pass on two empty
        // strings.
        assertTrue((rv.adapter as BusinessListAdapter).items.all { !it.name.isNullOrEmpty() })
        assertEquals(first.name, rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text.toString())

        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(BrandDetailsActivity::class.java.name, started.component!!.className)
        // The "id" extra must equal the first item's id, the same value the row was bound from.
        assertEquals(first.id, started.getStringExtra("id"))
    }

    @Test
    fun keywordFromSearchFiltersTheBrands() {
        // The keyword comes in as the "FromSearch" extra. It must both fill the search field and
        // limit the list to the one matching brand.
        val list = Robolectric.buildActivity(BusinessListActivity::class.java, android.content.Intent().putExtra("FromSearch", "便利")).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("便利", list.findViewById<EditText>(R.id.buttonSearch).text.toString())
        TestKit.waitFor("the brands") { (rv.adapter as? BusinessListAdapter)?.items?.isNotEmpty() == true }
        assertEquals(listOf("邻里便利"), (rv.adapter as BusinessListAdapter).items.map { it.name })
    }

    @Test
    fun consultNeedsLoginThenSendsNameAndPhone() {
        // An empty user_token makes the first consult tap go to login.
        PrefsStore.putPref("user_token", "")
        val (list, rv) = openList()
        val consult = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.bt_consult)
        consult.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)

        TestKit.login()
        consult.performClick()
        // Idling the main looper lets the dialog's show transaction run before the activity is
        // recreated.
        shadowOf(Looper.getMainLooper()).idle()
        // The screen rotates while the form is open: the restored form still sends for this brand.
        val rotated = controller.recreate().get()
        // The dialog is looked up by its class-name tag in the recreated activity's fragment
        // manager, so it must have been restored there.
        val dialog = rotated.supportFragmentManager.findFragmentByTag(ConsultDialog::class.java.name)!!
        dialog.requireView().findViewById<EditText>(R.id.nameInput).setText("孙先生")
        dialog.requireView().findViewById<EditText>(R.id.phoneInput).setText("13900003333")
        dialog.requireView().findViewById<TextView>(R.id.submitButton).performClick()
        // The dialog's removal marks that the answer has arrived; only then is the toast read.
        TestKit.waitFor("the answer") { rotated.supportFragmentManager.findFragmentByTag(ConsultDialog::class.java.name) == null }
        assertEquals("提交成功，品牌方将尽快与您联系", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun detailPageShowsTheHotlineAndDialsIt() {
        // The URL is built on the test server's address and must reach the WebView unchanged.
        val url = TestKit.server.url() + "h5/join.html?id=5001"
        val detail = Robolectric.buildActivity(InvestBusinessDetailActivity::class.java,
            android.content.Intent().putExtra("url", url).putExtra("id", "5001")).setup().get()
        assertEquals(url, shadowOf(detail.findViewById<android.webkit.WebView>(R.id.detailWebView)).lastLoadedUrl)
        val hotline = detail.findViewById<android.widget.Button>(R.id.hotlineButton)
        // The hotline label is filled from a later answer, so the test waits for the full text
        // before tapping.
        TestKit.waitFor("the brand") { hotline.text.toString() == "加盟热线：4001000001" }

        hotline.performClick()
        val dial = shadowOf(detail).nextStartedActivity
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        assertEquals(android.content.Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4001000001", dial.data.toString())
    }
}
