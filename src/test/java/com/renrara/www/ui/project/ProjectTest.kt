/*
 * Exercises the project flow: the project list and its row navigation, the detail screen's
 * favorite and contact actions, the contact form's field checks and submission, and the error
 * panel for an unknown id. Results arrive asynchronously, so each step waits on a visible
 * condition through TestKit.waitFor before asserting. The contact path is a chain. The detail's
 * submit button shows a dialog fragment tagged with its class name. Its confirm button starts the
 * form with the project id as a string and the project name. A successful submit then posts "1" on
 * the "ProjectApprove" LiveDataBus channel.
 */
package com.renrara.www.ui.project

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.tools.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** 优质项目: the list, the detail (favorite, contact) and the contact form. */
@RunWith(RobolectricTestRunner::class)
class ProjectTest {

    /**
     * The rule is built with a block that calls TestKit.signIn(); tests that need a logged-in user
     * also call TestKit.login() themselves.
     */
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.signIn() }

    @Test
    fun listShowsTheCitysProjectsAndARowOpensItsDetail() {
        val list = Robolectric.buildActivity(ProjectHomeListActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.luck_list_recycleview)
        // The adapter may not be attached or filled yet, so the wait checks both through safe
        // casts before the hard cast on the next line.
        TestKit.waitFor("the projects") { (rv.adapter as? ProjectListAdapter)?.getDataList()?.isNotEmpty() == true }
        val titles = (rv.adapter as ProjectListAdapter).getDataList().map { it.title }
        // Not scoped to the chosen city: the region filter picks one.
        assertTrue(titles.containsAll(listOf("轻食沙拉项目", "少儿美术培训项目")))

        // A view holder exists only after the RecyclerView has laid out and bound row 0, so the
        // click waits for it.
        TestKit.waitFor("a row") { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.item_layout).performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(ProjectDetailActivity::class.java.name, started.component!!.className)
        // The row passes its shopID as a long extra named shopId; the default of 0 makes a missing
        // extra fail the comparison unless the id itself is 0.
        assertEquals((rv.adapter as ProjectListAdapter).getDataList()[0].shopID, started.getLongExtra("shopId", 0))
    }

    @Test
    fun detailFavoritesAndContactOpensTheFormForTheProject() {
        TestKit.login()
        // The id 4002 must belong to the project whose title is awaited on the next lines, because
        // the detail loads by this extra.
        val controller = Robolectric.buildActivity(ProjectDetailActivity::class.java,
            Intent().putExtra("shopId", 4002L)).setup()
        val detail = controller.get()
        TestKit.waitFor("the detail") { detail.findViewById<TextView?>(R.id.title_text)?.text?.toString() == "轻食沙拉项目" }

        detail.findViewById<ImageView>(R.id.repeat_image).performClick()
        // The favorite result is checked only by some toast appearing, not by its text.
        TestKit.waitFor("the favorite answer") { ShadowToast.getTextOfLatestToast() != null }

        detail.findViewById<Button>(R.id.submit_button).performClick()
        // Idling the main looper commits the dialog's fragment transaction, so findFragmentByTag
        // can see it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = detail.supportFragmentManager.findFragmentByTag(ProjectApproveDialog::class.java.name)!!
        dialog.requireView().findViewById<Button>(R.id.btn_confirm).performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(ProjectApproveActivity::class.java.name, started.component!!.className)
        // The numeric shopId reaches the form as a string extra, alongside the displayed name.
        assertEquals("4002", started.getStringExtra("projectId"))
        assertEquals("轻食沙拉项目", started.getStringExtra("projectName"))

        // Opened again and the screen rotated: the restored dialog still opens the form for this project.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The second dialog must already be added before recreate(), so that the fragment manager
        // restores it on the new activity.
        TestKit.tap(detail.findViewById<Button>(R.id.submit_button))
        // recreate() destroys and rebuilds the activity; the restored dialog must still carry the
        // same project id and name.
        val rotated = controller.recreate().get()
        rotated.supportFragmentManager.findFragmentByTag(ProjectApproveDialog::class.java.name)!!
            .requireView().findViewById<Button>(R.id.btn_confirm).performClick()
        val again = shadowOf(rotated).nextStartedActivity
        assertEquals("4002" to "轻食沙拉项目", again.getStringExtra("projectId") to again.getStringExtra("projectName"))
    }

    @Test
    fun contactFormChecksFieldsThenSubmitsAndTellsTheDetail() {
        TestKit.login()
        val form = Robolectric.buildActivity(ProjectApproveActivity::class.java,
            Intent().putExtra("projectId", "4001").putExtra("projectName", "社区生鲜店加盟项目")).setup().get()
        // The name comes from the intent extra, and the phone field is already filled after
        // TestKit.login(), so the field checks below start at the name.
        assertEquals("社区生鲜店加盟项目", form.findViewById<TextView>(R.id.tv_project_name).text.toString())
        assertEquals("13800138000", form.findViewById<EditText>(R.id.edit_phone).text.toString())
        val submit = form.findViewById<TextView>(R.id.tv_submit)
        submit.performClick()
        // Fields are checked one per submit and in order: the name first, then the investment
        // amount, each refused with its own toast.
        assertEquals("请输入称呼", ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.edit_name).setText("钱女士")
        submit.performClick()
        assertEquals("请输入预计投资金额", ShadowToast.getTextOfLatestToast())

        form.findViewById<EditText>(R.id.edit_invest).setText("20")
        submit.performClick()
        // Finishing marks a successful answer, so the toast and the bus value are read only after
        // it.
        TestKit.waitFor("the answer") { form.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // The form reports success to the detail through this channel by posting the string "1".
        assertEquals("1", LiveDataBus.get().with("ProjectApprove", String::class.java)!!.value)
    }

    @Test
    fun missingProjectShowsTheErrorPanel() {
        // 9999 matches no project, so the detail shows its error layout and a toast instead of
        // content.
        val detail = Robolectric.buildActivity(ProjectDetailActivity::class.java, Intent().putExtra("shopId", 9999L)).setup().get()
        TestKit.waitFor("the error panel") { detail.findViewById<android.view.View?>(R.id.error_layout)?.visibility == android.view.View.VISIBLE }
        assertEquals("项目不存在", ShadowToast.getTextOfLatestToast())
    }
}
