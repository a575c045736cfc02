/*
 * Builds a home-page section titled "客户见证" as a single vlayout item: a header row above a
 * horizontal RecyclerView of video cards. Every view is created in code and given a fixed id,
 * which the view holders then look up. The outer adapter keeps the video list. setVideos replaces
 * that list and notifies, and each bind of the single item creates a new inner adapter fed from
 * it. Taps start activities: the header title opens the success-orders screen, the "更多" link opens
 * MainActivity, and a card opens the video detail screen for that item.
 */
package com.renrara.www.adapter.homeAdapter

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.renrara.www.R
import com.renrara.www.bean.HomeVideoListBean
import com.renrara.www.ui.main.MainActivity
import com.renrara.www.ui.order.NewSuccessOrdersActivity
import com.renrara.www.ui.order.SucceseVideoDetailActivity

import com.alibaba.android.vlayout.layout.LinearLayoutHelper

import image.ImageLoader
import app.util.UiUtils

/**
 * 首页成功订单
 */
class HomeAdapterD(val activity: FragmentActivity) :
    DelegateAdapter.Adapter<HomeAdapterD.DelegateDVh>() {
    /**
     * Outer copy of the list. Each bind passes it to a fresh inner adapter, which copies it again,
     * so changes reach the screen only through setVideos.
     */
    private val videos = ArrayList<HomeVideoListBean>()

    /**
     * Ids for views built in code, so the holders can find them with findViewById. findViewById
     * searches only within one item's own tree, so cards that all reuse the same ids do not clash.
     */
    companion object {
        private val CONTAINER_ID = 50000
        private val RECYCLER_ID = 50001
        private val TITLE_ID = 50002
        private val IMAGE_ID = 50003
        private val HEADER_ID = 50004
    }

    /**
     * Attached to the header title on every bind. Opens the success-orders screen with "from" set
     * to "2" and a slide-in transition.
     */
    private fun openSuccessOrders(v: View) {
        val intent = Intent(activity, NewSuccessOrdersActivity::class.java)
        intent.putExtra("from", "2")
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
    }

    /**
     * Attached to the "更多" link once for each created holder. Starts MainActivity with
     * "main_new_intent" set to 1.
     */
    private fun openMain(v: View) {
        activity.startActivity(Intent(activity, MainActivity::class.java).apply {
            putExtra("main_new_intent", 1)
        })
    }

    /**
     * Finds the nested list and the header title by the ids that onCreateViewHolder assigned.
     */
    class DelegateDVh(v: View) : RecyclerView.ViewHolder(v) {
        val recyclerView = v.findViewById<RecyclerView>(RECYCLER_ID)
        val titleView = v.findViewById<TextView>(HEADER_ID)
    }

    /**
     * 15 dp side margins for the section. The item's own 10 dp padding adds to them, so cards
     * start 15 + 10 = 25 dp from the screen edge.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper().apply {
            setMarginLeft(UiUtils.dpToPx(activity, 15f))
            setMarginRight(UiUtils.dpToPx(activity, 15f))
        }
    }

    override fun onBindViewHolder(holder: DelegateDVh, position: Int) {
        // 1. 设置 Adapter 到 RecyclerView
        val adapter = InnerHomeDAdapter()
        holder.recyclerView.adapter = adapter
        // setVideos copies the list and notifies, so filling the adapter after attaching it still
        // shows the items. Each rebind therefore gives the horizontal list a brand-new adapter.
        adapter.setVideos(videos)
        holder.titleView.setOnClickListener(::openSuccessOrders)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DelegateDVh {
        // Section root: vertical, full width, height taken from its content, with the background
        // image behind both the header and the list. Its bottom padding is 0, unlike the other
        // sides.
        val v = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            setBackgroundResource(R.mipmap.bg_homepage_wintess)
            setPadding(
                UiUtils.dpToPx(activity, 10f),
                UiUtils.dpToPx(activity, 15f),
                UiUtils.dpToPx(activity, 10f), 0
            )
        }

        // Header row. The title has weight 1 and zero width, so it fills the leftover space and
        // pushes "更多" and its trailing arrow to the end.
        LinearLayout(activity).apply {
            val title = TextView(activity).apply {
                text = "客户见证"
                layoutParams =
                    LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT, 1f)
                id = HEADER_ID
                setTextColor(ContextCompat.getColor(activity, R.color.color333))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                setTypeface(null, Typeface.BOLD)
            }
            addView(title)

            val more = TextView(activity).apply {
                text = "更多"
                compoundDrawablePadding = UiUtils.dpToPx(activity, 5f)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow, 0)
                setTextColor(Color.parseColor("#999999"))
            }
            addView(more)
            // 15 dp under the header separates it from the card list.
            setPadding(0, 0, 0, UiUtils.dpToPx(activity, 15f))
            v.addView(this)
            more.setOnClickListener(::openMain)
        }

        // Horizontal card list. It receives its adapter only in onBindViewHolder.
        val recyclerView = RecyclerView(activity).apply {
            id = RECYCLER_ID
            layoutManager = LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
        v.addView(recyclerView)
        return DelegateDVh(v)
    }

    /**
     * Replaces the stored list and rebinds the single item, which builds a new inner adapter from
     * that list. An empty list leaves the header visible with no cards.
     */
    fun setVideos(list: List<HomeVideoListBean>) {
        videos.clear()
        videos.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Always exactly one item, so the header shows even before any videos are set.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Inner class so it can use activity. It builds one card per video.
     */
    inner class InnerHomeDAdapter :
        RecyclerView.Adapter<InnerHomeDAdapter.InnerDVh>() {
        private val ingItems = ArrayList<HomeVideoListBean>()

        /**
         * Opens the detail screen, passing the video's id under the "shopID" key.
         */
        private fun openVideoDetail(data: HomeVideoListBean, v: View) {
            val intent = Intent(activity, SucceseVideoDetailActivity::class.java)
            intent.putExtra("shopID", data.id)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
        }

        inner class InnerDVh(v: View) : RecyclerView.ViewHolder(v) {
            val container = v.findViewById<View>(CONTAINER_ID)
            val titleView = v.findViewById<TextView>(TITLE_ID)
            val imageView = v.findViewById<ImageView>(IMAGE_ID)
        }

        /**
         * Card layout: a 120 × 75 dp picture frame with a play icon centred on it, then a title
         * block 70 dp tall. The root wraps its content and the title matches the root's width, so
         * the frame's 120 dp sets the card width. marginEnd spaces the cards 10 dp apart.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerDVh {
            val v = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = UiUtils.dpToPx(activity, 10f)
                }
                id = CONTAINER_ID
            }
            val imageLayout = FrameLayout(activity)
            // It gets no layout params, so it takes FrameLayout's default of matching the frame.
            // FIT_XY then stretches the picture to 120 × 75 dp without keeping its aspect ratio.
            val imageView = ImageView(activity).apply {
                id = IMAGE_ID
                scaleType = ImageView.ScaleType.FIT_XY
            }
            imageLayout.layoutParams = FrameLayout.LayoutParams(
                UiUtils.dpToPx(activity, 120f),
                UiUtils.dpToPx(activity, 75f)
            )
            val playImage = ImageView(activity).apply {
                setImageResource(R.mipmap.play)
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams = lp
                lp.gravity = Gravity.CENTER
            }

            imageLayout.addView(imageView)
            // Added after the picture, so FrameLayout draws it on top.
            imageLayout.addView(playImage)

            // 15 sp text with 5 dp extra line spacing. At most two lines show, and longer titles
            // end in an ellipsis. The 10 dp top and 15 dp bottom padding sit inside the fixed 70
            // dp height.
            val titleView = TextView(activity).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    UiUtils.dpToPx(activity, 70f)
                )
                id = TITLE_ID
                setLineSpacing(UiUtils.dpToPx(activity, 5f).toFloat(), 1f)
                setBackgroundResource(R.drawable.bg_bottom_radius1)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setTextColor(ContextCompat.getColor(activity, R.color.color333))
                setPadding(
                    UiUtils.dpToPx(activity, 5f),
                    UiUtils.dpToPx(activity, 10f),
                    UiUtils.dpToPx(activity, 5f),
                    UiUtils.dpToPx(activity, 15f)
                )
                paint.isFakeBoldText = true
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }

            v.addView(imageLayout)
            v.addView(titleView)

            return InnerDVh(v)
        }

        override fun onBindViewHolder(holder: InnerDVh, position: Int) {
            // The listener is set again on every bind, so a recycled card opens the video it now
            // shows rather than an earlier one.
            val data = ingItems[position]
            if (data != null) {
                holder.titleView.text = data.title
                // Corners are rounded by 4 dp. A null images value is passed on as an empty
                // string.
                ImageLoader.loadRounded(holder.imageView, data.images ?: "", UiUtils.dpToPx(activity, 4f))
                holder.container.setOnClickListener { v -> openVideoDetail(data, v) }
            }
        }

        override fun getItemCount(): Int {
            return ingItems.size
        }

        /**
         * Called once per outer bind, right after this adapter is created.
         */
        fun setVideos(list: List<HomeVideoListBean>) {
            ingItems.clear()
            ingItems.addAll(list)
            notifyDataSetChanged()
        }
    }
}
