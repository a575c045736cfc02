/*
 * Follows the first-run path under Robolectric: the guide pager in EnterActivity, the consent
 * screen in StartActivity, the city picker in CityListActivity and the bottom tabs of
 * MainActivity. Each test builds its activity directly, so the steps are checked one at a time
 * rather than as a chain. The hand-over to the next screen is checked through the intent the
 * activity started.
 */
package com.renrara.www.ui.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.waitFor
import com.renrara.www.adapter.SelectCityAdapter
import com.renrara.www.ui.home.HomePageFragment
import com.renrara.www.ui.info.HomeWitnessFragment
import com.renrara.www.ui.mine.MineFragment
import com.renrara.www.ui.release.ReleaseEnterFragment
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    @get:Rule
    val standIn = TestKit.StandIn()

    @Test
    fun guideShowsThreePagesAndEnterOpensConsent() {
        val activity = Robolectric.buildActivity(EnterActivity::class.java).setup().get()
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.vpGuide).adapter!!.itemCount)
        assertEquals(3, activity.findViewById<RadioGroup>(R.id.rgIndicators).childCount)
        val enter = activity.findViewById<TextView>(R.id.tvEnter)
        assertEquals(View.VISIBLE, enter.visibility)

        enter.performClick()

        assertEquals(StartActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun consentWithoutTickIsRefused() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()

        activity.findViewById<TextView>(R.id.confirmButton).performClick()

        assertEquals("请先勾选用户协议和隐私政策!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(0, PrefsStore.getPref("pxs_privacy", 0))
    }

    @Test
    fun pickedCityIsStoredAndOpensMainScreen() {
        // The inType extra is 3; with it, a picked city is stored and MainActivity is started.
        val intent = Intent(RuntimeEnvironment.getApplication(), CityListActivity::class.java)
            .putExtra("inType", 3)
        val activity = Robolectric.buildActivity(CityListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvCityList)
        val adapter = list.adapter as SelectCityAdapter
        // The click goes to adapter position 1 while the expected city is datas[0], an offset of
        // one row. The wait therefore needs both the loaded data and the bound holder at position
        // 1.
        waitFor("open cities") { adapter.datas.isNotEmpty() && list.findViewHolderForAdapterPosition(1) != null }
        val city = adapter.datas[0]

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvId2).performClick()
        waitFor("city detail") { activity.isFinishing }

        // nodeID is stored as a string under cityIdKey, and the city's text is stored under
        // cityNameKey.
        assertEquals(city.nodeID.toString(), PrefsStore.getPref(AppConfig.cityIdKey, ""))
        assertEquals(city.text, PrefsStore.getPref(AppConfig.cityNameKey, ""))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun tabsSwitchFragments() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        fun shown() = fm.fragments.filter { it.id == R.id.home_container && it.isAdded && !it.isHidden }.map { it.javaClass }

        assertEquals(listOf(HomePageFragment::class.java), shown())
        val tabs = listOf(
            R.id.rbHome2 to HomeWitnessFragment::class.java,
            R.id.rbHome3 to ReleaseEnterFragment::class.java,
            R.id.rbHome4 to MineFragment::class.java,
            R.id.rbHome1 to HomePageFragment::class.java
        )
        for ((tab, fragment) in tabs) {
            activity.findViewById<RadioButton>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(fragment), shown())
        }
    }
}
