/*
 * Opens CityListActivity with inType 3 and waits until its LetterLayout has more than one child.
 * The letter bar is read as TextViews whose text colour marks the current letter: white for the
 * selected one and black for the rest. A letter tap is followed by two seconds of looper time
 * before colours and the hot-city header are checked. A hot-tag tap is followed by waiting for the
 * activity to finish, then reading the stored city id and name and the started MainActivity.
 */
package com.renrara.www.views

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.main.CityListActivity
import com.renrara.www.ui.main.MainActivity
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The city list's index bar (LetterLayout) and hot-city tags (FlowLayout): letters follow the sorted cities and scroll the list, a hot tag picks its city. */
@RunWith(RobolectricTestRunner::class)
class CityPickerViewsTest {

    @get:Rule
    val standIn = TestKit.StandIn { TestKit.sign() }

    private fun open(): Pair<CityListActivity, LetterLayout> {
        val intent = Intent(RuntimeEnvironment.getApplication(), CityListActivity::class.java).putExtra("inType", 3)
        val activity = Robolectric.buildActivity(CityListActivity::class.java, intent).setup().get()
        val letters = activity.findViewById<LetterLayout>(R.id.letterLayout)
        // The first child is the hot-city marker, so a second child only appears once the city
        // list has arrived.
        TestKit.waitFor("open cities") { letters.childCount > 1 }
        return activity to letters
    }

    private fun color(letters: LetterLayout, i: Int) = (letters.getChildAt(i) as TextView).currentTextColor

    @Test
    fun letterBarFollowsTheSortedCitiesAndATapMovesTheListThere() {
        val (activity, letters) = open()
        // The bar holds the hot marker first, then one letter per initial of the sorted cities,
        // which here are only G and S.
        assertEquals(listOf("热", "G", "S"), (0 until letters.childCount).map { (letters.getChildAt(it) as TextView).text.toString() })
        assertEquals(Color.WHITE, color(letters, 0))

        // Tapping S moves the selection colour from the hot marker to S.
        letters.getChildAt(2).performClick()
        // Two seconds of looper time let the scroll and the colour change finish before they are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(Color.WHITE, color(letters, 2))
        assertEquals(Color.BLACK, color(letters, 0))
        // After the scroll to S, the hot-city FlowLayout is no longer in the view tree, so
        // findViewById returns null.
        assertNull(activity.findViewById<FlowLayout>(R.id.flowLayout_hot_city))
    }

    @Test
    fun hotCityTagPicksTheCity() {
        val (activity, _) = open()
        val hot = activity.findViewById<FlowLayout>(R.id.flowLayout_hot_city)
        assertEquals(listOf("深圳", "上海"), (0 until hot.childCount).map { (hot.getChildAt(it) as TextView).text.toString() })
        shadowOf(Looper.getMainLooper()).idle()
        hot.getChildAt(1).performClick()
        TestKit.waitFor("city detail") { activity.isFinishing }

        // The picked city's id and name are written to prefs under AppConfig's keys before
        // MainActivity is started.
        assertEquals("310100", PrefsStore.getPref(AppConfig.cityIdKey, ""))
        assertEquals("上海", PrefsStore.getPref(AppConfig.cityNameKey, ""))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
