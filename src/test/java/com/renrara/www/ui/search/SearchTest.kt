package com.renrara.www.ui.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.await
import com.renrara.www.TestKit.waitFor
import com.renrara.www.ui.business.BusinessListActivity
import com.renrara.www.ui.order.NewTransferInOrdersActivity
import com.renrara.www.ui.order.NewTransferOutOrdersActivity
import com.renrara.www.ui.order.NewTransferOutOrdersViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 16: SearchActivity (hot tags, history per type, search into the lists, clear history). */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.signIn(); TestKit.login() }

    private fun ChipGroup.texts() = (0 until childCount).map { (getChildAt(it) as Chip).text.toString() }

    @Test
    fun hotTagsHistoryByTypeSearchAndClear() {
        // an earlier search of the transfer list (type 1) is in the user's history
        NewTransferOutOrdersViewModel(org.robolectric.RuntimeEnvironment.getApplication()).apply { title = "奶茶" }.fetchListOrders().await()
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val tags = activity.findViewById<ChipGroup>(R.id.searchTagGroup)
        val history = activity.findViewById<ChipGroup>(R.id.searchHistoryGroup)
        val type = activity.findViewById<Spinner>(R.id.searchTypeSpinner)
        waitFor("hot tags and history") { tags.childCount == 4 && history.childCount == 1 }
        assertEquals(listOf("火锅", "奶茶", "便利店", "福田"), tags.texts())
        assertEquals(listOf("奶茶"), history.texts())

        history.getChildAt(0).performClick()
        var intent = shadowOf(activity).nextStartedActivity
        assertEquals(NewTransferOutOrdersActivity::class.java.name, intent.component!!.className)
        assertEquals("奶茶", intent.getStringExtra("FromSearch"))

        type.setSelection(1)   // 找店: its own (empty) history, results in the find-shop list
        waitFor("find-shop history") { history.childCount == 0 }
        tags.getChildAt(0).performClick()
        intent = shadowOf(activity).nextStartedActivity
        assertEquals(NewTransferInOrdersActivity::class.java.name, intent.component!!.className)
        assertEquals("火锅", intent.getStringExtra("FromSearch"))

        type.setSelection(2)   // 加盟
        val input = activity.findViewById<EditText>(R.id.searchInput)
        input.setText("便利")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        intent = shadowOf(activity).nextStartedActivity
        assertEquals(BusinessListActivity::class.java.name, intent.component!!.className)
        assertEquals("便利", intent.getStringExtra("FromSearch"))

        type.setSelection(0)
        waitFor("transfer history again") { history.childCount == 1 }
        TestKit.waitForAnswers()   // a second history answer still in flight would bring the chip back after the clear
        activity.findViewById<ImageView>(R.id.clearHistoryButton).performClick()
        // an earlier type's late history answer may empty the row too: wait for the clear's own answer
        waitFor("cleared") { ShadowToast.getTextOfLatestToast() == "已清空搜索记录" }
        assertEquals(0, history.childCount)
    }
}
