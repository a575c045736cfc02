/*
 * Pages through a list of BannerImage entries with one zoomable PhotoView per page, and Glide
 * loads each entry's img into it. The view itself is the key object the pager tracks, so
 * isViewFromObject compares the two directly and destroyItem removes that same view.
 */
package com.renrara.www.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.renrara.www.bean.http.BannerImage

class GalleryAdapter(private var mContext: AppCompatActivity, private var datas: ArrayList<BannerImage>) :
    PagerAdapter() {
    override fun getCount(): Int {
        return datas.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val iv = PhotoView(mContext)
        // Every page gets the same transition name, so a shared-element transition matches
        // whichever page's view is attached.
        iv.transitionName = "share"
        Glide.with(mContext).load(datas[position].img).into(iv)
        container.addView(iv)
        return iv
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
