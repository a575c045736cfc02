/*
 * Shows MultiAreaDialog after TestKit.sign() and waits until the first list has rows. The second
 * list holds the selected city's districts, headed by the whole-city row. tapRow and rowText lay
 * the whole sheet out at 1080 by 1600 before touching a row, because RecyclerView only creates
 * holders during layout. Confirm passes the picked nodes to the callback and closes, or shows a
 * toast and stays open when nothing is picked. The last test recreates the host and finds the
 * restored dialog by its tag.
 */
package com.renrara.www.views

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.bean.LocationNode
import com.renrara.www.views.dialog.MultiAreaDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The wanted-area picker of the wanted-shop form: districts of several cities, "不限" standing for the whole city. */
@RunWith(RobolectricTestRunner::class)
class MultiAreaDialogTest {

    /**
     * Stays null until confirm passes a pick to the callback, so a refused confirm shows up as
     * null.
     */
    private var picked: List<LocationNode>? = null
    private lateinit var dialog: MultiAreaDialog
    /**
     * Kept so the last test can recreate the activity and reach the restored fragment.
     */
    private lateinit var controller: ActivityController<FragmentActivity>

    @get:Rule
    val standIn = TestKit.StandIn()

    @Before
    fun setUp() {
        TestKit.sign()
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        dialog = MultiAreaDialog.newInstance { picked = it }
        dialog.show(controller.get().supportFragmentManager, "InsertOrUpdateTransferInOrder")
        TestKit.waitFor("area tree") { list(R.id.rvFirstMenu).adapter!!.itemCount > 0 }
    }

    private fun list(id: Int) = dialog.requireView().findViewById<RecyclerView>(id)

    /** Lays the sheet out and taps the row at [pos] of a list. */
    private fun tapRow(id: Int, pos: Int) {
        val v = dialog.requireView()
        // Exact specs give the sheet a fixed size. A row that fell outside 1600 px would have no
        // holder and fail on the !!.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1600)
        list(id).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun secondTexts() = (0 until list(R.id.rvSecondMenu).adapter!!.itemCount).map {
        rowText(it)
    }

    private fun rowText(pos: Int): String {
        val v = dialog.requireView()
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1600)
        return list(R.id.rvSecondMenu).findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<TextView>(R.id.tvId3).text.toString()
    }

    private fun confirm() {
        dialog.requireView().findViewById<TextView>(R.id.tvConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickedDistrictsAndWholeCitiesGoBack() {
        // The first city is selected on open, and its districts follow the whole-city row.
        assertEquals(listOf("不限", "福田", "南山", "宝安", "龙岗"), secondTexts())
        tapRow(R.id.rvSecondMenu, 1)
        tapRow(R.id.rvSecondMenu, 2)
        // After two districts of the first city, the test switches to the second city, which shows
        // its own districts.
        tapRow(R.id.rvFirstMenu, 1)
        assertEquals(listOf("不限", "天河", "越秀", "海珠"), secondTexts())
        // Picking the whole-city row adds the city itself as one node.
        tapRow(R.id.rvSecondMenu, 0)

        confirm()

        // Nodes come back in pick order: the two districts, then the second city as a whole.
        assertEquals(listOf("福田", "南山", "广州"), picked!!.map { it.text })
        assertTrue(!dialog.isAdded)
    }

    @Test
    fun wholeCityClearsItsDistrictsAndAnEmptyPickIsRefused() {
        tapRow(R.id.rvSecondMenu, 1)
        // Choosing the whole city drops the district picked just before it.
        tapRow(R.id.rvSecondMenu, 0)
        // A second tap on the whole-city row unselects it, leaving nothing picked.
        tapRow(R.id.rvSecondMenu, 0)

        confirm()

        assertEquals("请选择区域!", ShadowToast.getTextOfLatestToast())
        assertEquals(null, picked)
        assertTrue(dialog.isAdded)
    }

    @Test
    fun aDialogRestoredAfterRotationClosesOnConfirm() {
        // recreate() destroys and rebuilds the host, so the restored fragment must be fetched by
        // tag; the old reference is no longer attached.
        dialog = controller.recreate().get().supportFragmentManager.findFragmentByTag("InsertOrUpdateTransferInOrder") as MultiAreaDialog
        TestKit.waitFor("area tree") { list(R.id.rvFirstMenu).adapter!!.itemCount > 0 }
        tapRow(R.id.rvSecondMenu, 1)

        confirm()

        // Confirm still closes the restored dialog; the callback passed to newInstance is not
        // checked here.
        assertTrue(!dialog.isAdded)
    }
}
