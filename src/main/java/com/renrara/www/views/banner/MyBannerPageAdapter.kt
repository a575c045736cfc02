/*
 * Shows a list of BannerImage entries as ImageView pages in a ViewPager, loading each image
 * through ImageLoader and reporting taps with the whole list and the tapped position. setBanners
 * clears and refills the same list object passed to the constructor and always leaves at least one
 * entry in it.
 */
package com.renrara.www.views.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.renrara.www.bean.http.BannerImage

import app.util.CommonUtils
import image.ImageLoader

class MyBannerPageAdapter(private val context: Context, private val banners: ArrayList<BannerImage>) :
    PagerAdapter() {

    private var clickListener: OnBannerClickListener? = null

    fun setBanners(list: List<BannerImage>) {
        this.banners.clear()
        this.banners.addAll(list)
        // An empty input becomes a single placeholder entry, so getCount returns 1 rather than 0
        // and the pager still shows one page.
        if (banners.size == 0) {
            banners.add(BannerImage(img = ""))
        }
        notifyDataSetChanged()
    }

    interface OnBannerClickListener {
        fun onBannerClick(banners: ArrayList<BannerImage>, position: Int, view: View)
    }

    fun setClickListener(clickListener: OnBannerClickListener) {
        this.clickListener = clickListener
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View?)
    }

    override fun getCount(): Int {
        return banners.size
    }

    override fun getItemPosition(obj: Any): Int {
        // Returning POSITION_NONE makes the pager drop and rebuild every page after
        // notifyDataSetChanged, so new images appear even at positions that already existed.
        return PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = ImageView(context)
        view.transitionName = "share"
        view.scaleType = ImageView.ScaleType.FIT_XY
        ImageLoader.load(view, banners[position].img)
        view.setOnClickListener {
            // Exceptions thrown by the listener are caught and passed to CommonUtils.doNothing
            // with a message instead of escaping the click handler.
            try {
                clickListener?.onBannerClick(banners, position, view)
            } catch (e: Exception) {
                CommonUtils.doNothing("轮播图点击异常-->$e")
            }
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
