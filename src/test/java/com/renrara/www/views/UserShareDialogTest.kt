/*
 * A Robolectric test that shows UserShareDialog with a title, a page path, an empty third argument
 * and an h5 path, then clicks both share views. The Robolectric package manager has no WeChat app
 * installed, so each click is expected to raise the same toast and leave the sheet open.
 */
package com.renrara.www.views

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renrara.www.R
import com.renrara.www.views.dialog.UserShareDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The share sheet of brand details and success videos: without WeChat on the device both channels say so. */
@RunWith(RobolectricTestRunner::class)
class UserShareDialogTest {

    @Test
    fun bothChannelsTellThatWeChatIsMissing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = UserShareDialog.newInstance("鲜果时光", "pages/brand/detail?id=5001", "", "h5/brand/5001")
        dialog.show(activity.supportFragmentManager, "BrandDetails")
        shadowOf(Looper.getMainLooper()).idle()

        for (id in listOf(R.id.tvId, R.id.ivId)) {
            // The toast record is cleared before each click, so the text checked belongs to that
            // click and not to the previous one.
            ShadowToast.reset()
            dialog.requireView().findViewById<TextView>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("检测到您未安装微信!", ShadowToast.getTextOfLatestToast())
        }
        assertTrue(dialog.isAdded)
    }
}
