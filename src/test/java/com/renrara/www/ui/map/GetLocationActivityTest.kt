/*
 * Runs GetLocationActivity under Robolectric with location permissions granted and a device fix
 * supplied through app.location.* system properties. It checks the nearby list, the keyword search
 * and the picked result. setUp sets the four properties before each test and tearDown clears all
 * of them, so no fix carries over into other tests. places() waits until the list shows a given
 * number of rows and returns their titles.
 */
package com.renrara.www.ui.map

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.bean.TencentMapBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Pick a place: the device fix lists nearby places from the map web service; a keyword narrows them; a tap returns the place. */
@RunWith(RobolectricTestRunner::class)
class GetLocationActivityTest {
    @get:Rule
    val standIn = TestKit.StandIn()

    @Before fun setUp() {
        TestKit.sign()
        System.setProperty("app.location.lat", "22.5415")
        System.setProperty("app.location.lng", "114.0585")
        System.setProperty("app.location.name", "福田中心区")
        System.setProperty("app.location.address", "福华路")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
    @After fun tearDown() {
        for (k in listOf("lat", "lng", "name", "address")) System.clearProperty("app.location.$k")
    }

    /** The place titles once the list shows the wanted count; the screen waits 1 s before it searches. */
    private fun places(activity: Activity, count: Int): List<String> {
        // Without a window the list gets no size of its own, so titles() measures and lays it out
        // at a fixed 1080 by 4000 pixels to make RecyclerView bind its rows. Rows without tvId are
        // skipped.
        val list = activity.findViewById<RecyclerView>(R.id.recyLocation)
        fun titles(): List<String> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvId)?.text?.toString() }
        }
        // Polled with 200 ms frames, shorter than the one-second wait before the screen searches.
        TestKit.waitFor("$count places", frame = Duration.ofMillis(200)) { titles().size == count }
        return titles()
    }

    @Test
    fun nearbyPlacesThenKeywordThenPick() {
        val activity = Robolectric.buildActivity(GetLocationActivity::class.java).setup().get()
        // The first title is the device fix's own name from the properties, followed by places
        // around it.
        assertEquals(listOf("福田中心区", "市民中心", "会展中心"), places(activity, 3))

        val search = activity.findViewById<EditText>(R.id.etSearch)
        // An empty search box is refused with a toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("搜索内容不能为空!", ShadowToast.getTextOfLatestToast())
        search.setText("会展")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("会展中心"), places(activity, 1))

        // Tapping ivId in the only row finishes the screen with RESULT_OK and a serializable
        // TencentMapBean under the Location extra, carrying the chosen place's title and district.
        activity.findViewById<RecyclerView>(R.id.recyLocation).getChildAt(0).findViewById<View>(R.id.ivId).performClick()
        assertEquals(true, activity.isFinishing)
        val picked = shadowOf(activity).resultIntent.getSerializableExtra("Location") as TencentMapBean
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("会展中心", picked.title)
        assertEquals("福田区", picked.district)
    }
}
