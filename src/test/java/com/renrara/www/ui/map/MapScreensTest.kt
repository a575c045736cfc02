/*
 * Checks MapActivity and ShopResourceActivity under Robolectric with location permissions granted.
 * bubbles() walks a view tree depth first and collects the text of every TextView, so a test can
 * read the bubbles the map view holds. Shop bubbles are told apart by the newline between their
 * title and their second line. MapActivity takes its place from intent extras, while
 * ShopResourceActivity uses the city ID stored in PrefsStore.
 */
package com.renrara.www.ui.map

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.views.dialog.MapSelectDialog
import com.tencent.tencentmap.mapsdk.maps.MapView
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The two map screens: one place with its bubble and the map-app chooser; the city's shops as bubbles. */
@RunWith(RobolectricTestRunner::class)
class MapScreensTest {
    @get:Rule
    val standIn = TestKit.StandIn()

    @Before fun setUp() {
        TestKit.sign()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** Every text shown in the map's bubbles. */
    private fun bubbles(map: ViewGroup): List<String> = (0 until map.childCount).flatMap { i ->
        val v = map.getChildAt(i)
        // The TextView case is tested first; nested groups are searched recursively, and any other
        // view adds nothing.
        when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> bubbles(v)
            else -> emptyList()
        }
    }

    @Test
    fun placeIsCentredWithItsBubbleAndOpensTheMapChooser() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MapActivity::class.java)
            .putExtra("lat", "22.5410").putExtra("lng", "114.0600").putExtra("area_str", "福田区").putExtra("address", "福华路88号")
        val activity = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        val mapView = activity.findViewById<MapView>(R.id.mapView)
        TestKit.waitFor("bubble") { bubbles(mapView).containsAll(listOf("福田区", "我的位置:福华路88号")) }
        assertEquals(22.5410, mapView.map.cameraPosition.target.latitude, 1e-6)
        assertEquals(114.0600, mapView.map.cameraPosition.target.longitude, 1e-6)

        activity.findViewById<View>(R.id.bt_go).performClick()
        TestKit.waitFor("chooser") { activity.supportFragmentManager.findFragmentByTag(MapSelectDialog::class.java.name) != null }
    }

    @Test
    fun cityShopsAreShownEachInItsOwnBubbleAndATapShowsTheShopsNearIt() {
        // Stored before the activity starts, so the city's shop query uses this ID.
        PrefsStore.putPref(AppConfig.cityIdKey(), "440100")
        val activity = Robolectric.buildActivity(ShopResourceActivity::class.java).setup().get()
        assertEquals("周边铺源", activity.findViewById<TextView>(R.id.toptitle).text.toString())
        val mapView = activity.findViewById<MapView>(R.id.mapView)
        TestKit.waitFor("two bubbles") { bubbles(mapView).count { it.contains("\n") } == 2 }
        // Only bubbles with a newline count as shops, and sorting their titles makes the check
        // independent of the order of the markers.
        val shown = bubbles(mapView).filter { it.contains("\n") }.map { it.substringBefore("\n") }.sorted()
        assertEquals(listOf("天河写字楼餐厅转让", "越秀服装店转让"), shown)
        assertTrue(bubbles(mapView).any { it.startsWith("天河写字楼餐厅转让\n22000") })

        // a tap on a bubble: the shops within 3 km of it (the stand-in's answer) take the city's place, 越秀 is farther
        (TestKit.allViews(mapView).filterIsInstance<TextView>().single { it.text.startsWith("天河写字楼餐厅转让\n") }.parent as View).performClick()
        TestKit.waitFor("the town's bubbles") { bubbles(mapView).count { it.contains("\n") } == 1 }
        assertEquals(listOf("天河写字楼餐厅转让"), bubbles(mapView).filter { it.contains("\n") }.map { it.substringBefore("\n") })
    }
}
