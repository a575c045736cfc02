/*
 * Hosts MineFragment in a plain FragmentActivity and checks what it shows logged in and logged
 * out. It also checks where its entries lead, that tapping the ICP text copies it and opens the
 * record lookup page, and that the service and privacy links use urls from the server config. The
 * rule's block calls only TestKit.sign. Tests that need a user call TestKit.login themselves
 * before opening the fragment, so the logged-out test simply skips that call.
 */
package com.renrara.www.ui.mine

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.info.WebViewActivity
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.mine.favor.MyfarvorActivity
import com.renrara.www.ui.mine.relase.UserOrderPublicActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The "mine" tab: the logged-in user's name, masked phone and counts; entries need a login. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.sign() }

    /**
     * Adds the fragment to the activity's content view with commitNow, so its view exists when
     * this returns and callers can use requireView at once.
     */
    private fun open(): Pair<FragmentActivity, MineFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    @Test
    fun showsLoggedInUserAndOpensEntries() {
        // Login happens before the fragment is created, so its first load already runs with the
        // user present.
        TestKit.login()
        val (activity, fragment) = open()
        val view = fragment.requireView()
        TestKit.waitFor("user name") { view.findViewById<TextView>(R.id.userName).text.toString() == "测试用户" }
        // The phone is shown masked, with the middle four digits replaced by asterisks: the login
        // name used in SettingScreensTest, 13800138000, becomes 138****8000.
        assertEquals("138****8000", view.findViewById<TextView>(R.id.userPhone).text.toString())
        // Waits until the counts have loaded, marked by the published-count text containing its
        // label.
        TestKit.waitFor("counts") { view.findViewById<TextView>(R.id.publishedCount).text.contains("已发布") }

        view.findViewById<TextView>(R.id.myFavorButton).performClick()
        assertEquals(MyfarvorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The published count itself is clickable and opens UserOrderPublicActivity.
        view.findViewById<TextView>(R.id.publishedCount).performClick()
        assertEquals(UserOrderPublicActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggedOutShowsLoginPromptAndEntriesOpenLogin() {
        val (activity, fragment) = open()
        val view = fragment.requireView()
        // With no login, the name shows the login prompt and a toast asks the user to log in
        // again.
        TestKit.waitFor("logged-out state") { view.findViewById<TextView>(R.id.userName).text.toString() == "请登录" }
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast())

        // Entries need a login, so the history button opens LoginActivity instead of the history
        // page.
        view.findViewById<TextView>(R.id.myHistoryButton).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun icpTextIsCopiedAndRecordPageOpens() {
        val (activity, fragment) = open()
        // One click on the ICP text both copies it to the clipboard and starts ServiceActivity
        // with the record lookup title.
        fragment.requireView().findViewById<TextView>(R.id.icpText).performClick()
        val clip = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("粤ICP备12345678号-1A", clip.text.toString())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, next.component!!.className)
        assertEquals("备案查询", next.getStringExtra("title"))
    }

    @Test
    fun serviceAndPrivacyLinksComeFromTheServerConfig() {
        val (activity, fragment) = open()
        val view = fragment.requireView()
        // Waits until a click listener is set, because the link is wired up only after the server
        // config arrives; clicking earlier would start nothing.
        TestKit.waitFor("service link") { shadowOf(view.findViewById<TextView>(R.id.serviceText)).onClickListener != null }
        view.findViewById<TextView>(R.id.serviceText).performClick()
        val service = shadowOf(activity).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, service.component!!.className)
        assertEquals("我的客服", service.getStringExtra("title"))
        // The service url is the test server's base plus the path and query from the config.
        assertEquals(TestKit.server.url() + "imapp/?from=config", service.getStringExtra("url"))

        TestKit.waitFor("privacy link") { shadowOf(view.findViewById<TextView>(R.id.privacyText)).onClickListener != null }
        view.findViewById<TextView>(R.id.privacyText).performClick()
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, privacy.component!!.className)
        // The privacy link opens WebViewActivity, not ServiceActivity, with the config's privacy
        // page url.
        assertEquals(TestKit.server.url() + "h5/privacy.html", privacy.getStringExtra("url"))
    }
}
