/*
 * Exercises InsertBrandActivity, the brand sign-up form opened with "from" = "1", as a logged-in
 * user. pick() walks the whole picture path: tap a picker, confirm the permission note fragment,
 * catch the gallery activity started for result, then feed back a LocalMedia built on a temp file
 * through PictureSelector.putIntentResult. The success test fills every field, picks a logo and
 * one shop picture, submits, and expects the activity to finish, a toast, and a start of
 * MyReleaseAllActivity. The refusal test submits a bad phone and expects the form to stay open.
 */
package com.renrara.www.ui.brand

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DoubleUtils
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.mine.relase.MyReleaseAllActivity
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
import java.io.File

/** Brand sign-up: the form with a logo and pictures picked in the gallery is uploaded and lands in "my releases". */
@RunWith(RobolectricTestRunner::class)
class InsertBrandActivityTest {
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.login() }

    /**
     * Uses the same "from" = "1" extra that the brand list's sign-up button passes.
     */
    private fun open(): InsertBrandActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), InsertBrandActivity::class.java).putExtra("from", "1")
        return Robolectric.buildActivity(InsertBrandActivity::class.java, intent).setup().get()
    }

    /** Taps a picker, agrees to the permission note, and hands back one picked picture from the gallery. */
    private fun pick(activity: InsertBrandActivity, picker: View, name: String) {
        // The gallery library ignores a second open within 800 ms (its double-tap guard); a user is never that fast.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // The tap only brings up the permission note; the gallery is opened after the note's
        // confirm button is tapped.
        picker.performClick()
        // The note is found by its fragment tag, so this wait can only succeed while the activity
        // uses that exact tag.
        TestKit.waitFor("permission note") { activity.supportFragmentManager.findFragmentByTag("PermissionWarningInsertBrand") != null }
        val note = activity.supportFragmentManager.findFragmentByTag("PermissionWarningInsertBrand")!!
        note.requireView().findViewById<TextView>(R.id.tvPermissionConfirm).performClick()
        // Peeking does not consume the started intent; the next line takes it so its exact intent
        // can be answered.
        TestKit.waitFor("gallery") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val gallery = shadowOf(activity).nextStartedActivityForResult
        // The file only has to exist with some content, because the LocalMedia handed back carries
        // its path as both path and realPath.
        val file = File.createTempFile(name, ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val media = LocalMedia().apply { path = file.path; realPath = file.path; mimeType = "image/png" }
        // Answering the exact gallery intent lets Robolectric route the result to the request code
        // the activity used when it started the gallery.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
    }

    @Test
    fun filledFormWithPicturesIsPublished() {
        // Both image-read permissions are granted up front. pick() still expects the permission
        // note to appear and be confirmed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val activity = open()
        activity.findViewById<EditText>(R.id.et_brand_joined_shop_name).setText("山城小面")
        activity.findViewById<EditText>(R.id.et_brand_joined_min).setText("5")
        activity.findViewById<EditText>(R.id.et_brand_joined_max).setText("12")
        activity.findViewById<EditText>(R.id.et_brand_joined_shop_count).setText("40")
        activity.findViewById<EditText>(R.id.et_brand_joined_name).setText("陈先生")
        activity.findViewById<EditText>(R.id.et_brand_joined_phone).setText("13912345678")
        activity.findViewById<EditText>(R.id.et_brand_joined_desc).setText("重庆小面连锁")
        // The counter shows the description length against 500: the 6-character description gives
        // "6/500".
        assertEquals("6/500", activity.findViewById<TextView>(R.id.tv_desc_count).text.toString())

        pick(activity, activity.findViewById<ImageView>(R.id.iv_brand_logo), "logo")
        val grid = activity.findViewById<RecyclerView>(R.id.rv_select_picture)
        // The picture grid is laid out by hand so its first cell exists as a view that pick() can
        // tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 2000)
        pick(activity, grid.getChildAt(0).findViewById(R.id.iv_select_picture), "shop")
        // One picked shop picture leaves two items in the grid: the picture plus one further cell.
        assertEquals(2, grid.adapter!!.itemCount)

        activity.findViewById<TextView>(R.id.tv_submit).performClick()
        // Finishing is the sign of a successful submit; the toast and the next started activity
        // are read only after it.
        TestKit.waitFor("published") { activity.isFinishing }
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MyReleaseAllActivity::class.java.name, next.component!!.className)
        // getIntExtra falls back to 0 here, so the assertion passes only if the intent really
        // carries position 2.
        assertEquals(2, next.getIntExtra("position", 0))
    }

    @Test
    fun serverRefusalIsShownAndFormStays() {
        val activity = open()
        activity.findViewById<EditText>(R.id.et_brand_joined_shop_name).setText("山城小面")
        // A three-digit phone, with the other fields left empty, must produce the phone refusal
        // toast.
        activity.findViewById<EditText>(R.id.et_brand_joined_phone).setText("123")
        activity.findViewById<TextView>(R.id.tv_submit).performClick()
        TestKit.waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "请输入正确的联系电话" }
        assertTrue(!activity.isFinishing)
    }
}
