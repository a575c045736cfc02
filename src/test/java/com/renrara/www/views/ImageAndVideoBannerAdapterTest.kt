package com.renrara.www.views

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renrara.www.TestKit
import com.renrara.www.views.banner.ImageAndVideoBannerAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The project detail's picture strip: a tapped picture reports its index among the pictures, whether or not a video leads. */
@RunWith(RobolectricTestRunner::class)
class ImageAndVideoBannerAdapterTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Taps the page at [page] and answers the index handed to the gallery opener, and the page's counter. */
    private fun tap(urls: List<String>, page: Int): Pair<Int?, String> {
        var index: Int? = null
        val adapter = ImageAndVideoBannerAdapter(activity)
        adapter.setImgUrls(ArrayList(urls))
        adapter.setClickListener(object : ImageAndVideoBannerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) { index = position }
        })
        val item = adapter.instantiateItem(FrameLayout(activity), page) as FrameLayout
        TestKit.tap(item.getChildAt(0) as ImageView)
        return index to (item.getChildAt(1) as TextView).text.toString()
    }

    @Test
    fun pictureIndexSkipsTheLeadingVideo() {
        val withVideo = listOf("media/video1.mp4", "img/1.png", "img/2.png")
        assertEquals(1 to "3/3", tap(withVideo, 2))
        val pictures = listOf("img/1.png", "img/2.png")
        assertEquals(0 to "1/2", tap(pictures, 0))
    }
}
