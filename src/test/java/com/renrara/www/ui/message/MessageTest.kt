/*
 * Tests the message home screen under Robolectric: its three category tabs, a notice list whose
 * opened row loses its red dot, the staff list that opens a chat page, and staff messages posted
 * to the test server that update a staff row and a floating overlay. Each test builds real
 * activities and then waits on view state, because list and message data arrive after setup. Order
 * matters in the last test: MainActivity must be running and AppConfig must hold a client id
 * before the message page is opened and the messages are sent.
 */
package com.renrara.www.ui.message

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.allViews
import com.renrara.www.TestKit.waitFor
import com.renrara.www.ui.main.MainActivity
import com.renrara.www.ui.web.KfChatActivity
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * Jobs 12 and 13: MessageHomeListActivity with the online-service page and a list per category, MessageDetailActivity;
 * live service messages from the chat service's WebSocket (MainActivity's connection).
 */
@RunWith(RobolectricTestRunner::class)
class MessageTest {
    /**
     * The rule is given a block calling TestKit.signIn and then TestKit.login, so every test here
     * starts from that state.
     */
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.signIn(); TestKit.login() }

    /**
     * Builds and sets up MessageHomeListActivity, waits until the tab layout has exactly three
     * tabs, and checks their titles in order. Callers depend on this returning only after the tabs
     * exist, because they look up the page fragments right away.
     */
    private fun open(): FragmentActivity {
        val activity = Robolectric.buildActivity(MessageHomeListActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        waitFor("message categories") { tabs.tabCount == 3 }
        assertEquals(listOf("在线客服", "系统通知", "店铺动态"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
        return activity
    }

    /**
     * The list is laid out first so its rows exist as child views. The matching views come back in
     * the order allViews gives, and the tests treat index 0 as the first row.
     */
    private fun rows(list: RecyclerView, id: Int): List<View> { TestKit.layOut(list); return allViews(list).filter { it.id == id } }

    @Test
    fun openedMessageIsShownAndItsRowMarkedRead() {
        val activity = open()
        // Takes the first MessageListFragment with [0] rather than single(), so other list pages
        // may also be attached. The test expects the first one to hold the two system notices.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>()[0]
        val list = page.requireView().findViewById<RecyclerView>(R.id.recy_my_release)
        // Rerun until two title views exist, because the rows are filled in after the activity is
        // set up.
        waitFor("system messages") { rows(list, R.id.message_title).size == 2 }
        assertEquals(listOf("欢迎使用", "账户安全提醒"), rows(list, R.id.message_title).map { (it as TextView).text.toString() })
        // Both notices start unread, with every red_point visible.
        assertTrue(rows(list, R.id.red_point).all { it.visibility == View.VISIBLE })

        // Clicking the first row's layout must start MessageDetailActivity with noticeId "7001"
        // and category 1. The detail page below is built from this same intent.
        rows(list, R.id.layout_message)[0].performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MessageDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("7001", intent.getStringExtra("noticeId"))
        assertEquals(1, intent.getIntExtra("category", 0))

        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        val content = detail.findViewById<TextView>(R.id.message_info)
        waitFor("message detail") { content.text.isNotEmpty() }
        assertEquals("欢迎来到转店平台，发布店铺完全免费。", content.text.toString())
        // The list in the still-open home activity must react to the detail load. Only row 0's dot
        // becomes INVISIBLE, not GONE, and row 1 stays visible.
        waitFor("row marked read") { rows(list, R.id.red_point)[0].visibility == View.INVISIBLE }
        assertEquals(View.VISIBLE, rows(list, R.id.red_point)[1].visibility)
    }

    @Test
    fun onlineServiceListsStaffAndOpensChat() {
        val activity = open()
        // single() throws unless exactly one MessageV2Fragment is attached.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<MessageV2Fragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.messageList)
        // Waits on the adapter's count of two staff entries. layOut then creates the row views so
        // a staff name can be found among their TextViews.
        waitFor("staff") { list.adapter!!.itemCount == 2 }
        TestKit.layOut(list)
        assertTrue(allViews(list).filterIsInstance<TextView>().any { it.text.toString() == "王经理" })

        TestKit.allowClick()
        list.layoutManager!!.findViewByPosition(0)!!.performClick()
        var chat: android.content.Intent? = null
        // nextStartedActivity is polled inside the wait because the chat page starts after the
        // click. Each call takes the queued intent, so the non-null one is kept in chat.
        waitFor("chat page") { chat = shadowOf(activity).nextStartedActivity; chat != null }
        assertEquals(KfChatActivity::class.java.name, chat!!.component!!.className)
        val url = chat!!.getStringExtra("url")!!
        // The url must start with the test server's base plus "imapp/" and carry job_number=kf001
        // and an &token=kf parameter. The url is passed as the assertion message so a failure
        // prints it.
        assertTrue(url, url.startsWith(TestKit.server.url() + "imapp/") && url.contains("job_number=kf001") && url.contains("&token=kf"))
    }

    @Test
    fun staffMessagesReachTheChatRowAndTheFloatingWindow() {
        // Overlay drawing is allowed so the floating window can be added to the window manager.
        ShadowSettings.setCanDrawOverlays(true)
        // MainActivity is set up before the message page. The test then waits for AppConfig to
        // hold a non-empty client id before any message is sent.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the chat service's client id") { AppConfig.AppSettings.getClientId().isNotEmpty() }
        val page = open().supportFragmentManager.fragments.filterIsInstance<MessageV2Fragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.messageList)
        waitFor("staff") { list.adapter!!.itemCount == 2 }
        val wm = RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager::class.java)
        // Exactly one TextView is expected among the views the shadow window manager holds; that
        // view is the floating window.
        val floating = Shadow.extract<ShadowWindowManagerImpl>(wm).views.filterIsInstance<TextView>().single()
        // Reads the text of the first row's view with the given id, relaying the list out on each
        // call.
        fun row(id: Int) = (rows(list, id)[0] as TextView).text.toString()

        // Posts a staff message from kf001 to the demo phone through the server. After it, the
        // row's badge reads "2" while the floating window's count reads (1).
        TestKit.post("imapi/staff/send", "phone" to TestKit.DEMO_PHONE, "job_number" to "kf001", "info" to "店铺照片已收到")
        waitFor("the staff message in its row") { row(R.id.tv_kf_last_content) == "店铺照片已收到" && row(R.id.badgeView) == "2" }
        waitFor("the floating window") { floating.text.toString() == "王经理: 店铺照片已收到 (1)" }

        TestKit.post("imapi/staff/send", "phone" to TestKit.DEMO_PHONE, "job_number" to "kf001", "info" to "明天下午可以看店")
        // After the second message the badge moves from "2" to "3", while the floating window
        // still ends in (1) and shows only the newest text.
        waitFor("the second message") { row(R.id.tv_kf_last_content) == "明天下午可以看店" && row(R.id.badgeView) == "3" }
        assertEquals("王经理: 明天下午可以看店 (1)", floating.text.toString())
    }
}
