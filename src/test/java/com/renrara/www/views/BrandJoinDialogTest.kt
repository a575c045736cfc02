/*
 * Shows BrandJoinDialog for brand "12" in a bare FragmentActivity, then reads the preset area
 * label and taps submit with more fields filled each time. Each test opens its own activity.
 * Idling the main looper after show() lets the view and its area text be set before they are read.
 */
package com.renrara.www.views

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renrara.www.R
import com.renrara.www.views.dialog.BrandJoinDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Brand join form: the region comes from assets Area.zip, and submit checks name, then phone. */
@RunWith(RobolectricTestRunner::class)
class BrandJoinDialogTest {

    private fun open(): BrandJoinDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = BrandJoinDialog("12")
        dialog.show(activity.supportFragmentManager, "BrandDetails")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun regionIsPreselectedFromTheAreaArchive() {
        val dialog = open()
        // The label joins province, city and district with two spaces between each part.
        assertEquals(
            "北京市  北京市  东城区",
            dialog.requireView().findViewById<TextView>(R.id.tvArea).text.toString()
        )
    }

    @Test
    fun submitAsksForNameFirstThenPhone() {
        val dialog = open()
        val submit = dialog.requireView().findViewById<TextView>(R.id.tvSubmit)

        // With every field empty, the name is the first thing reported missing.
        submit.performClick()
        assertEquals("请填写称呼!", ShadowToast.getTextOfLatestToast())

        // Once a name is set and the phone is still empty, the second check fires and the dialog
        // stays shown.
        dialog.requireView().findViewById<EditText>(R.id.etName).setText("王先生")
        submit.performClick()
        assertEquals("请填写联系方式!", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)
    }
}
