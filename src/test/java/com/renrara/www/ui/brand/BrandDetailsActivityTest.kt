package com.renrara.www.ui.brand

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.views.dialog.BrandJoinDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Brand detail: the brand from the server, favorite toggle (login-gated), consult form, dial. */
@RunWith(RobolectricTestRunner::class)
class BrandDetailsActivityTest {
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.sign() }

    /**
     * setup() takes the activity through create, start and resume, so its load request is sent.
     * The brand shown depends on the "id" extra; 5001 shows 鲜果时光 below.
     */
    private fun open(id: String): BrandDetailsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrandDetailsActivity::class.java).putExtra("id", id)
        return Robolectric.buildActivity(BrandDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsBrandTogglesFavoriteAndDials() {
        TestKit.login()
        val activity = open("5001")
        // The name showing means the answer has reached the screen. Only after that are the hot
        // tag and the two help rows checked.
        TestKit.waitFor("brand name") { activity.findViewById<TextView>(R.id.tvName)?.text?.toString() == "鲜果时光" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvHot).visibility)
        assertEquals(2, activity.findViewById<android.view.ViewGroup>(R.id.helpLayout).childCount)

        val star = activity.findViewById<ImageView>(R.id.ivFavorite)
        // The first tap turns the favorite on, and the toast and then the star's drawable resource
        // confirm it; the second tap turns it off again.
        star.performClick()
        TestKit.waitFor("favorite on") { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        assertEquals(R.mipmap.icon_star, shadowOf(star.drawable).createdFromResId)
        star.performClick()
        TestKit.waitFor("favorite off") { ShadowToast.getTextOfLatestToast() == "已取消收藏" }
        assertEquals(R.mipmap.icon_favor_white, shadowOf(star.drawable).createdFromResId)

        activity.findViewById<TextView>(R.id.tvCall).performClick()
        // nextStartedActivity takes the intent off Robolectric's queue. ACTION_DIAL with a tel:
        // URI opens the dialer and places no call.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4001000001", dial.dataString)
    }

    @Test
    fun favoriteWithoutLoginOpensLogin() {
        val activity = open("5002")
        TestKit.waitFor("brand name") { activity.findViewById<TextView>(R.id.tvName)?.text?.toString() == "邻里便利" }
        activity.findViewById<ImageView>(R.id.ivFavorite).performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // gets the login intent.
        TestKit.waitFor("login screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun unknownBrandShowsErrorPanel() {
        val activity = open("999")
        TestKit.waitFor("error panel") { activity.findViewById<View>(R.id.errorLayout)?.visibility == View.VISIBLE }
        assertEquals("品牌不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun consultFormIsSentAndCloses() {
        val activity = open("5003")
        TestKit.waitFor("brand name") { activity.findViewById<TextView>(R.id.tvName)?.text?.toString() == "小画家美术" }
        activity.findViewById<TextView>(R.id.tvJoin).performClick()
        // The dialog fragment is looked up by the tag BrandDetails. The wait is there because the
        // tag only resolves once the fragment transaction has run on the looper.
        TestKit.waitFor("join dialog") { activity.supportFragmentManager.findFragmentByTag("BrandDetails") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("BrandDetails") as BrandJoinDialog
        dialog.requireView().findViewById<EditText>(R.id.etName).setText("王先生")
        dialog.requireView().findViewById<EditText>(R.id.etPhone).setText("13912345678")
        dialog.requireView().findViewById<TextView>(R.id.tvSubmit).performClick()
        TestKit.waitFor("join reply") { ShadowToast.getTextOfLatestToast() == "提交成功，品牌方将尽快与您联系" }
        // After the success toast, the dialog is dismissed, and the test waits until the fragment
        // is no longer added.
        TestKit.waitFor("dialog closed") { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }
}
