/*
 * Shows MapSelectDialog with a fixed latitude, longitude and address in a bare host, then taps one
 * of the three app buttons. For Amap, the started intent's data URI carries the destination as
 * dlat, dlon and dname. These are read back decoded through getQueryParameter. When Robolectric is
 * told to check that activities exist, each button only toasts that its app is missing, and the
 * sheet stays open.
 */
package com.renrara.www.views

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.renrara.www.R
import com.renrara.www.views.dialog.MapSelectDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Navigating to a shop with a map app: the chosen app gets the shop as destination; a missing app is named. */
@RunWith(RobolectricTestRunner::class)
class MapSelectDialogTest {

    /**
     * Built per test instance, so each test's started intents come from a fresh host.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun open(description: String = "福华路88号"): MapSelectDialog {
        val dialog = MapSelectDialog(22.541, 114.06, description)
        dialog.show(host.supportFragmentManager, "Map")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun tap(dialog: MapSelectDialog, id: Int) {
        dialog.requireView().findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun amapGetsTheShopAsDestination() {
        val dialog = open()
        tap(dialog, R.id.amapButton)
        val uri = shadowOf(host).nextStartedActivity.data!!
        assertEquals("androidamap", uri.scheme)
        // The coordinates appear in the doubles' plain string form, so 114.06 is neither padded
        // nor rounded.
        assertEquals("22.541", uri.getQueryParameter("dlat"))
        assertEquals("114.06", uri.getQueryParameter("dlon"))
        assertEquals("福华路88号", uri.getQueryParameter("dname"))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun amapGetsAnAddressWithAmpersandAndHashInFull() {
        tap(open("福华路88号A&B座#2"), R.id.amapButton)
        // Unencoded, the & would end the value and the # would start a fragment. Reading back the
        // full address shows it was escaped.
        assertEquals("福华路88号A&B座#2", shadowOf(host).nextStartedActivity.data!!.getQueryParameter("dname"))
    }

    @Test
    fun missingMapAppsAreNamedAndTheSheetStays() {
        // With checkActivities on, starting an intent that no activity resolves fails, so each
        // button must report its app as missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val dialog = open()
        for ((id, toast) in listOf(
            R.id.amapButton to "检测到未安装高德地图!",
            R.id.tencentMapButton to "检测到未安装腾讯地图!",
            R.id.baiduMapButton to "检测到未安装百度地图!"
        )) {
            tap(dialog, id)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // None of the failed launches closes the sheet.
        assertTrue(dialog.isAdded)
    }
}
