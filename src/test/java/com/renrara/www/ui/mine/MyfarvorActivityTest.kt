/*
 * Tests MyfarvorActivity's five favorite tabs and its edit mode. Setup in @Before signs in, logs
 * in and favorites one item of each type 0 to 4. Tests wait for each tab's first title and open a
 * brand. They also toggle edit mode, tick a row, confirm the removal dialog, and check the result
 * on screen and on the server. The last test recreates the activity first, so edit mode must act
 * on the fragments restored into the new instance.
 */
package com.renrara.www.ui.mine

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.brand.BrandDetailsActivity
import com.renrara.www.ui.mine.favor.FavoriteBrandFragment
import com.renrara.www.ui.mine.favor.FavoriteInOrdersFragment
import com.renrara.www.ui.mine.favor.FavoriteInfosFragment
import com.renrara.www.ui.mine.favor.FavoriteOutOrdersFragment
import com.renrara.www.ui.mine.favor.FavoriteProjectFragment
import com.renrara.www.ui.mine.favor.MyfarvorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** My favorites: five tabs list what the user starred; edit mode selects rows and takes them out. */
@RunWith(RobolectricTestRunner::class)
class MyfarvorActivityTest {
    /**
     * The rule gets no block; the per-test setup runs in setUp instead.
     */
    @get:Rule
    val standIn = TestKit.StandIn()

    @Before fun setUp() {
        TestKit.sign(); TestKit.login()
        // Each pair is a type and an item id, posted with collect_type "1". Afterwards every tab
        // is expected to list one item, for example type 4 with brand 5001.
        for ((type, id) in listOf("0" to "1001", "1" to "2001", "2" to "6001", "3" to "4001", "4" to "5001"))
            TestKit.post("api/set_collect.html", "type" to type, "id" to id, "collect_type" to "1")
    }

    /**
     * Lays the list out at 1080 by 4000 pixels so its rows are bound as children, then returns it.
     */
    private fun list(fragment: Fragment): RecyclerView {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recy_my_release)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    /**
     * Null when the list has no first child or that child has no view with the given id.
     */
    private fun firstTitle(fragment: Fragment, titleId: Int): String? =
        list(fragment).getChildAt(0)?.findViewById<TextView>(titleId)?.text?.toString()

    /**
     * Returns the first attached fragment of type T; first throws if there is none.
     */
    private inline fun <reified T : Fragment> MyfarvorActivity.tab(): T = supportFragmentManager.fragments.first { it is T } as T

    @Test
    fun everyTabListsItsFavorite() {
        val activity = Robolectric.buildActivity(MyfarvorActivity::class.java).setup().get()
        assertEquals(5, activity.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        TestKit.waitFor("shop out") { firstTitle(activity.tab<FavoriteOutOrdersFragment>(), R.id.title) == "福田CBD临街中餐馆转让" }
        TestKit.waitFor("shop wanted") { firstTitle(activity.tab<FavoriteInOrdersFragment>(), R.id.title) == "求租福田/南山临街餐饮铺" }
        TestKit.waitFor("article") { firstTitle(activity.tab<FavoriteInfosFragment>(), R.id.title) == "转让店铺前要准备什么" }
        TestKit.waitFor("project") { firstTitle(activity.tab<FavoriteProjectFragment>(), R.id.title) == "社区生鲜店加盟项目" }
        TestKit.waitFor("brand") { firstTitle(activity.tab<FavoriteBrandFragment>(), R.id.tv_brand_list_title) == "鲜果时光" }

        // Clicking the brand row opens BrandDetailsActivity with id "5001", the type 4 favorite
        // from setUp.
        list(activity.tab<FavoriteBrandFragment>()).getChildAt(0).findViewById<View>(R.id.itemView).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BrandDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("5001", next.getStringExtra("id"))
    }

    @Test
    fun editModeTakesTheTickedBrandOut() {
        val activity = Robolectric.buildActivity(MyfarvorActivity::class.java).setup().get()
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        val brands = activity.tab<FavoriteBrandFragment>()
        TestKit.waitFor("brand") { firstTitle(brands, R.id.tv_brand_list_title) == "鲜果时光" }
        val cancel = activity.findViewById<TextView>(R.id.tvCancelFavor)

        // Entering edit mode changes the edit button's label to the done text.
        activity.findViewById<TextView>(R.id.tvEdit).performClick()
        assertEquals("完成", activity.findViewById<TextView>(R.id.tvEdit).text.toString())
        // Cancelling with nothing ticked only shows a toast saying the selection can't be empty;
        // no dialog is shown.
        cancel.performClick()
        assertEquals("选择内容不能为空!", ShadowToast.getTextOfLatestToast())

        // In edit mode each row shows its check box.
        val check = list(brands).getChildAt(0).findViewById<View>(R.id.ivCheck)
        assertEquals(View.VISIBLE, check.visibility)
        check.performClick()
        // After one tick, the cancel button's label carries the count, e.g. (1).
        TestKit.waitFor("count") { cancel.text.toString() == "取消收藏(1)" }
        TestKit.allowClick()
        cancel.performClick()
        // The confirm dialog is tagged with MyfarvorActivity's class name, and tvId2 is its
        // confirm button.
        TestKit.waitFor("confirm") { activity.supportFragmentManager.findFragmentByTag(MyfarvorActivity::class.java.name) != null }
        activity.supportFragmentManager.findFragmentByTag(MyfarvorActivity::class.java.name)!!
            .requireView().findViewById<TextView>(R.id.tvId2).performClick()
        // After removal the adapter still reports one item, but that item has no brand title view.
        // That single remaining item is how the emptied list is recognized.
        TestKit.waitFor("list emptied") { list(brands).adapter!!.itemCount == 1 && firstTitle(brands, R.id.tv_brand_list_title) == null }
        // Leaving edit mode restores the edit label.
        assertEquals("编缉", activity.findViewById<TextView>(R.id.tvEdit).text.toString())
        assertFalse(TestKit.post("api/join/get_collect_list.html", "page" to "1").contains("鲜果时光"))
    }

    @Test
    fun editModeAfterRotationActsOnTheRestoredPages() {
        val controller = Robolectric.buildActivity(MyfarvorActivity::class.java).setup()
        // recreate destroys and rebuilds the activity as on a rotation. controller.get then
        // returns the new instance, and tab finds the fragments restored into it.
        controller.recreate()
        val activity = controller.get()
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        val brands = activity.tab<FavoriteBrandFragment>()
        TestKit.waitFor("brand") { firstTitle(brands, R.id.tv_brand_list_title) == "鲜果时光" }

        activity.findViewById<TextView>(R.id.tvEdit).performClick()
        assertEquals("完成", activity.findViewById<TextView>(R.id.tvEdit).text.toString())
        assertEquals(View.VISIBLE, list(brands).getChildAt(0).findViewById<View>(R.id.ivCheck).visibility)
    }
}
