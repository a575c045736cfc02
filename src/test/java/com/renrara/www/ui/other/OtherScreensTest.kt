/*
 * Drives two screens under Robolectric. The gallery is opened with three images and a start
 * position, and it must show a one-based "current/total" counter that follows the pager. The other
 * screen is a chain of three placeholder activities: each button starts the next one, and the last
 * one shows a toast during setup. Both tests build activities through Robolectric controllers and
 * read each launch from the shadow of the activity that started it. The two tests share no state.
 */
package com.renrara.www.ui.other

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.renrara.www.R
import com.renrara.www.bean.http.BannerImage
import com.renrara.www.ui.tinker_sub.TinkerSub1Activity
import com.renrara.www.ui.tinker_sub.TinkerSub2Activity
import com.renrara.www.ui.tinker_sub.TinkerSub3Activity
import com.renrara.www.views.MyPhotoViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {

    @Test
    fun galleryOpensAtThePickedImageAndCounts() {
        // There are three entries, so the adapter count and the counter's total are both 3.
        val images = arrayListOf(BannerImage(img = "http://127.0.0.1:1/img/a.png"),
            BannerImage(img = "http://127.0.0.1:1/img/b.png"), BannerImage(img = "http://127.0.0.1:1/img/c.png"))
        val intent = Intent(RuntimeEnvironment.getApplication(), GalleryActivity::class.java)
            .putExtra("imgList", images).putExtra("position", 1)
        // setup() runs create, start and resume, and visible() attaches the window so the pager
        // lays out and reports its current item.
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().visible().get()
        val pager = activity.findViewById<MyPhotoViewPager>(R.id.view_pager)
        val counter = activity.findViewById<TextView>(R.id.tv_page)
        assertEquals(3, pager.adapter!!.count)
        // The position extra is zero-based, and the counter shows it plus one over the size, so
        // position 1 gives "2/3".
        assertEquals(1, pager.currentItem)
        assertEquals("2/3", counter.text.toString())

        // Switching without smooth scrolling and then idling the main looper lets the page-change
        // callback update the counter before it is read; item 2 gives "3/3".
        pager.setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3/3", counter.text.toString())

        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        // The back view finishes the gallery itself rather than starting another screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tinkerPlaceholdersChainToTheLastToast() {
        val first = Robolectric.buildActivity(TinkerSub1Activity::class.java).setup().get()
        first.findViewById<android.view.View>(R.id.btn).performClick()
        // nextStartedActivity pops the intent the shadow recorded, so it reads the launch caused
        // by the click just above.
        val second = shadowOf(first).nextStartedActivity
        assertEquals(TinkerSub2Activity::class.java.name, second.component!!.className)

        // The recorded intent is handed to the next controller, so the second screen starts
        // exactly as the first one asked.
        val two = Robolectric.buildActivity(TinkerSub2Activity::class.java, second).setup().get()
        two.findViewById<android.view.View>(R.id.btn2).performClick()
        val third = shadowOf(two).nextStartedActivity
        assertEquals(TinkerSub3Activity::class.java.name, third.component!!.className)

        Robolectric.buildActivity(TinkerSub3Activity::class.java, third).setup()
        // Only the latest toast is read, so the third screen's text must be the last toast shown
        // during its setup.
        assertEquals("我是tinker占位页面3", ShadowToast.getTextOfLatestToast())
    }
}
