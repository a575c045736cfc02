/*
 * Shows a full-screen pager of banner images passed in through the intent. It opens at a requested
 * page and shows a "current/total" counter above the images. The "imgList" extra fills a local
 * list, which feeds GalleryAdapter and the view pager. The page listener reads the same list's
 * size for the counter, so the counter total and the adapter always agree.
 */
package com.renrara.www.ui.other

import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.constants.ResourceIds
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.adapter.GalleryAdapter
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.http.BannerImage
import com.renrara.www.views.MyPhotoViewPager

class GalleryActivity : MyBaseActivity() {
    private fun setupGallery() {
        (findViewById<ImageView>(ResourceIds.iv_back)).setOnClickListener { onBackPressed() }

        // The list starts empty. If the "imgList" extra is missing or is not an ArrayList, the
        // cast throws, the exception is swallowed, and the gallery shows zero pages instead of
        // crashing.
        val list = ArrayList<BannerImage>()
        try {
            val data = intent.getSerializableExtra("imgList") as ArrayList<BannerImage>
            list.addAll(data)
        }catch (e: java.lang.Exception){}
        findViewById<MyPhotoViewPager>(ResourceIds.view_pager).offscreenPageLimit = 0
        // This defaults to 0, the first page, when no "position" extra is given. It is applied
        // only at the end, after the adapter is attached.
        val position = intent.getIntExtra("position", 0)
        val galleryAdapter = GalleryAdapter(this, list)
        findViewById<MyPhotoViewPager>(ResourceIds.view_pager).adapter = galleryAdapter

        findViewById<MyPhotoViewPager>(ResourceIds.view_pager).offscreenPageLimit = 0
        findViewById<MyPhotoViewPager>(ResourceIds.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            // The counter is rewritten on every scroll callback, not only when a page settles, so
            // it follows a drag as it happens. For example, position 2 in a list of 5 shows an
            // orange "3" followed by "/5".
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                (findViewById<TextView>(ResourceIds.tv_page)).text = Html.fromHtml("<font color='#F78934'>" + (position + 1)+ "</color></font>" + "/" + list.size)
            }

            override fun onPageSelected(position: Int) {

            }

        })
        // This runs after the adapter is set, so the index refers to pages that already exist.
        findViewById<MyPhotoViewPager>(ResourceIds.view_pager).setCurrentItem(position)

    }

    override fun initViews() {
        setupGallery()
    }

    override fun getLayoutId(): Int {
        // The status bar style is set as a side effect of supplying the layout id.
        UiUtils.setStatusBarStyle(this, true, R.color.color81, false)
        return R.layout.activity_gallery
    }
}
