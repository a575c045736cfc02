/*
 * Builds a ViewPager page for each URL in imgUrls. A URL containing ".mp4" gets a WebView, and any
 * other URL gets an ImageView loaded by Glide; every page also has an "n/total" counter at the
 * bottom right. setImgUrls fills the list and refreshes the pager. instantiateItem builds and
 * attaches each page's FrameLayout, and that layout is also the key object that isViewFromObject
 * compares and destroyItem removes. Image taps go to the listener set through setClickListener,
 * with the position counted among images only.
 */
package com.renrara.www.views.banner

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import app.util.CommonUtils
import app.util.ToastUtils

class ImageAndVideoBannerAdapter(private val activity: Activity) : PagerAdapter() {
    private val imgUrls = ArrayList<String>()
    private var clickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun getCount(): Int {
        return imgUrls.size
    }

    override fun isViewFromObject(view: View, ob: Any): Boolean {
        return view === ob
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val layout = FrameLayout(activity)
        val textCount = TextView(activity)
        textCount.setTextColor(Color.WHITE)
        val textParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        textParam.gravity = Gravity.BOTTOM
        textParam.marginEnd = 35
        textParam.bottomMargin = 65
        textCount.layoutParams = textParam
        textCount.gravity = Gravity.END
        textCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        // The counter is one-based and its index is reduced modulo the list size, so with three
        // URLs position 4 would show "2/3".
        textCount.text = "${position % imgUrls.size + 1}/${imgUrls.size}"
        // The same modulo index picks the URL, and ".mp4" anywhere in it, not only at the end,
        // selects the video branch.
        val url: String = imgUrls[position % imgUrls.size]
        if (url.contains(".mp4")) {
            val webView = WebView(activity)
            //设置webView属性
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true //开启dom缓存
            //使用硬件加速图层
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webView.webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                }

                override fun onReceivedHttpError(
                    view: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    // Only failures of the page's main request change visibility; HTTP errors for
                    // sub-resources are ignored.
                    if (!request.isForMainFrame) return
                    // A 404 or 500 hides the WebView and shows a toast through the adapter's
                    // activity, while any other HTTP error status sets it visible again.
                    if (errorResponse.statusCode == 404 || errorResponse.statusCode == 500) {
                        ToastUtils.showShort(getActivity(), "视频加载失败!")
                        webView.visibility = View.GONE
                    } else {
                        webView.visibility = View.VISIBLE
                    }
                }
            }


            webView.loadUrl(url)
            layout.addView(webView)
        } else {
            val imageView = ImageView(activity)
            imageView.transitionName = "share"
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            Glide.with(activity)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
            imageView.setOnClickListener {
                if (CommonUtils.isClickAllowed()) {
                    // The reported index skips videos by subtracting the number of ".mp4" URLs
                    // before this position, so for ["a.jpg", "b.mp4", "c.jpg"] tapping position 2
                    // reports 1. Taps are dropped when CommonUtils.isClickAllowed() returns false.
                    clickListener?.onItemClick(imageView, position - imgUrls.take(position).count { it.contains(".mp4") })
                }
            }
            layout.addView(imageView)
        }
        // The counter is added last so it draws above the media view, which also leaves the
        // WebView as child 0 for destroyItem.
        layout.addView(textCount)
        container.addView(layout)

        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Besides detaching the page, a WebView found as the layout's first child is destroyed; on
        // image pages that child is an ImageView, so the cast yields null and nothing more
        // happens.
        container.removeView(item as View)
        ((item as? ViewGroup)?.getChildAt(0) as? WebView)?.destroy()
    }

    fun getActivity(): Activity {
        return activity
    }

    fun setClickListener(clickListener: OnItemClickListener?) {
        this.clickListener = clickListener
    }

    fun setImgUrls(list: ArrayList<String>?) {
        // A null or empty list is ignored, leaving the current URLs and pages unchanged.
        if (list.isNullOrEmpty()) return
        imgUrls.clear()
        imgUrls.addAll(list)
        notifyDataSetChanged()
    }
}
