/*
 * Tests ArticleActivity, which builds a tab and a NewInfoListFragment for each category from the
 * server, plus NewInfoDetailActivity. open() optionally passes a "tabName" extra. page() finds a
 * list fragment by its "category" argument, and titles() lays that page's list out and reads its
 * title views. The tests check tab order and preselection, the row tap into the detail with id and
 * title, search filtering across every category page, and the retry panel after a refused request.
 */
package com.renrara.www.ui.info

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.util.PrefsStore
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.allViews
import com.renrara.www.TestKit.waitFor
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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
import org.robolectric.shadows.ShadowToast

/** Jobs 10 and 11: ArticleActivity with a NewInfoListFragment per category, and NewInfoDetailActivity. */
@RunWith(RobolectricTestRunner::class)
class ArticleTest {
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.signIn() }

    private fun open(tabName: String?): FragmentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArticleActivity::class.java)
        // With a null tabName the extra is left out, so the activity chooses its own starting tab.
        if (tabName != null) intent.putExtra("tabName", tabName)
        return Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
    }

    private fun page(activity: FragmentActivity, category: String) =
        activity.supportFragmentManager.fragments.filterIsInstance<NewInfoListFragment>().single { it.requireArguments().getString("category") == category }

    /** Titles of the rows the category page shows. */
    private fun titles(activity: FragmentActivity, category: String): List<String> {
        val fragment = page(activity, category)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recy_my_release)
        // Layout creates the row views; allViews only finds rows that exist as views.
        TestKit.layOut(list)
        // Only views with the title id are read, so an empty-state row yields an empty list.
        return allViews(list).filter { it.id == R.id.title }.map { (it as TextView).text.toString() }
    }

    @Test
    fun categoriesBecomeTabsAndRowsOpenTheDetail() {
        val activity = open("行业资讯")
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        waitFor("categories") { tabs.tabCount == 2 }
        assertEquals(listOf("开店指南", "行业资讯"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        // A tabName of "行业资讯" must preselect that tab, which is index 1.
        assertEquals(1, activity.findViewById<ViewPager>(R.id.view_pager_article).currentItem)
        // Waits for both pages: category "2" has at least one row and category "1" has its two.
        waitFor("articles") { titles(activity, "2").isNotEmpty() && titles(activity, "1").size == 2 }
        assertEquals(listOf("茶饮行业半年观察"), titles(activity, "2"))   // the city's articles of the category only

        val fragment = page(activity, "2")
        // The first view with id layout is the first row's tappable container.
        allViews(fragment.requireView()).first { it.id == R.id.layout }.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NewInfoDetailActivity::class.java.name, intent.component!!.className)
        // Compared through toString, so the check holds whatever type the article_id extra is
        // stored as.
        assertEquals("6003", intent.extras!!.get("article_id").toString())
        assertEquals("茶饮行业半年观察", intent.getStringExtra("title"))

        val detail = Robolectric.buildActivity(NewInfoDetailActivity::class.java, intent).setup().get()
        val time = detail.findViewById<TextView>(R.id.tv_info_time)
        // The time line gains its view count only after the detail answer has arrived, so the
        // title is read after it.
        waitFor("article detail") { time.text.contains("浏览") }
        assertEquals("茶饮行业半年观察", detail.findViewById<TextView>(R.id.tv_info_title).text.toString())
    }

    @Test
    fun searchFiltersEveryCategoryList() {
        val activity = open(null)
        waitFor("articles") { activity.supportFragmentManager.fragments.filterIsInstance<NewInfoListFragment>().size == 2 && titles(activity, "1").size == 2 }
        val search = activity.findViewById<EditText>(R.id.bt_search)
        search.setText("客流")
        // Sends the search the way the keyboard's search key would, through the editor action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("search result") { titles(activity, "1") == listOf("如何判断一个铺位的客流") }
        // a category with no match shows the empty row
        waitFor("empty category") { titles(activity, "2").isEmpty() }
    }

    @Test
    fun failedCategoriesShowRetryPanel() {
        // The sign is made "expired" before opening, so the category request is refused.
        PrefsStore.putPref(AppConfig.sign, "expired")
        val activity = open(null)
        val panel = activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout_info)
        // In this test the refresh layout's visibility marks the failure state: VISIBLE after the
        // refusal, GONE after a successful retry.
        waitFor("error panel") { panel.visibility == View.VISIBLE && ShadowToast.getTextOfLatestToast() != null }
        assertEquals("签名token错误", ShadowToast.getTextOfLatestToast())

        // A valid sign is restored before the retry, so the categories load and both tabs come
        // back.
        TestKit.signIn()
        activity.findViewById<TextView>(R.id.tv_net_reflash).performClick()
        waitFor("categories") { panel.visibility == View.GONE }
        assertTrue(activity.findViewById<TabLayout>(R.id.tab_layout).tabCount == 2)
    }
}
