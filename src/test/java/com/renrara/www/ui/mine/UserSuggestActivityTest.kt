/*
 * Covers the feedback screen and the user's feedback list, logged in through the rule's block. In
 * the first test, feedback types load as tabs and typing updates a counter. Submitting then closes
 * the screen with a thank-you toast, and the sent text later appears in UserCallBackActivity under
 * the picked type. The second test checks that an empty submission is refused by toast. It also
 * checks that the question sheet's callback link records a start of UserCallBackActivity.
 */
package com.renrara.www.ui.mine

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.mine.suggest.QuestionDialog
import com.renrara.www.ui.mine.suggest.UserCallBackActivity
import com.renrara.www.ui.mine.suggest.UserSuggestActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Feedback: types from the server, a sent text shows up under "my feedback"; an empty text is refused. */
@RunWith(RobolectricTestRunner::class)
class UserSuggestActivityTest {
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.login() }

    @Test
    fun submittedFeedbackIsListedInMyFeedback() {
        val activity = Robolectric.buildActivity(UserSuggestActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.cateTabLayout)
        // Tabs come from the server asynchronously, and three must exist before one can be picked.
        TestKit.waitFor("feedback types") { tabs.tabCount == 3 }
        // Tab index 1 is the type later expected as the row's title in the feedback list.
        tabs.getTabAt(1)!!.select()
        activity.findViewById<EditText>(R.id.contentEdit).setText("列表页加载太慢")
        // The counter shows length/200, so the seven-character text gives 7/200.
        assertEquals("7/200", activity.findViewById<TextView>(R.id.contentCount).text.toString())
        activity.findViewById<TextView>(R.id.submitButton).performClick()
        // The activity finishing is the sign that the submit reply arrived.
        TestKit.waitFor("submit reply") { activity.isFinishing }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())

        val mine = Robolectric.buildActivity(UserCallBackActivity::class.java).setup().get()
        val list = mine.findViewById<RecyclerView>(R.id.callbackList)
        // Polls the adapter count, because rows become children only after the manual measure and
        // layout below.
        TestKit.waitFor("my feedback") { (list.adapter?.itemCount ?: 0) == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        val row = list.getChildAt(0)
        assertEquals("内容问题", row.findViewById<TextView>(R.id.callbackTitle).text.toString())
        assertEquals("列表页加载太慢", row.findViewById<TextView>(R.id.callbackContent).text.toString())
    }

    @Test
    fun emptyTextIsRefusedAndMyFeedbackOpensFromTheQuestionSheet() {
        val activity = Robolectric.buildActivity(UserSuggestActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.submitButton).performClick()
        // The refusal is checked only by its toast text.
        TestKit.waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "请填写反馈内容" }

        activity.findViewById<TextView>(R.id.myCallbackText).performClick()
        // The sheet is found by its class name as tag, so it must be shown under that tag.
        TestKit.waitFor("sheet") { activity.supportFragmentManager.findFragmentByTag(QuestionDialog::class.java.name) != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(QuestionDialog::class.java.name)!!
        sheet.requireView().findViewById<TextView>(R.id.tv_callback).performClick()
        // nextStartedActivity reads the intent Robolectric recorded; no second screen is actually
        // launched.
        assertEquals(UserCallBackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
