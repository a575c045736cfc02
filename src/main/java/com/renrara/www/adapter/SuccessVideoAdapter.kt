/*
 * Shows success-case videos in a two-column grid, or one empty-state row when the list is empty,
 * and opens a video's detail screen on tap. As in the order list, item count and view type depend
 * only on whether list is empty, and binding fills only OrderItemViewHolder rows. When
 * finishAfterClick is set, the hosting activity is closed after the detail screen is started.
 */
package com.renrara.www.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.bean.http.SuccessVideoBean
import com.renrara.www.ui.order.SucceseVideoDetailActivity
import image.ImageLoader
import app.util.UiUtils

class SuccessVideoAdapter(private val mContext: Activity, val list: ArrayList<SuccessVideoBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by the host; when true, tapping a video also finishes mContext.
     */
    var finishAfterClick = false
    fun updateData(tempList: List<SuccessVideoBean>, isClean: Boolean) {
        if (isClean) {
            list.clear()
        }
        list.addAll(tempList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (list.size == 0) {
            1
        } else list.size
    }

    override fun getItemViewType(position: Int): Int {
        // On this non-null list, isNullOrEmpty matches the size check in getItemCount, so type 0
        // appears only as the single empty row.
        return if (list.isNullOrEmpty()) {
            0
        } else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder !is OrderItemViewHolder) {
            return
        }
        // Margins depend on the column. Even indexes get 10 dp on the outer side and 5 dp on the
        // inner side, and odd ones the reverse, so the outer edges are 10 dp and the two tiles sit
        // 10 dp apart. Any exception here is ignored and binding continues.
        try {
            val params = holder.rootView.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = UiUtils.dpToPx(mContext, 15f)
            if (i % 2 == 0) {
                params.marginStart = UiUtils.dpToPx(mContext, 10f)
                params.marginEnd = UiUtils.dpToPx(mContext, 5f)
            } else {
                params.marginStart = UiUtils.dpToPx(mContext, 5f)
                params.marginEnd = UiUtils.dpToPx(mContext, 10f)
            }
        } catch (e: Exception) {
        }
        list[i]?.let { video ->
            holder.titleView.text = video.title
            ImageLoader.load(holder.imageView, video.img)
            holder.rootView.setOnClickListener { v ->
                val intent = Intent(mContext, SucceseVideoDetailActivity::class.java)
                // The video id is sent under the "shopID" key.
                intent.putExtra("shopID", video.videoId)
                mContext.startActivity(intent)
                (mContext as AppCompatActivity).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
                // finish runs after startActivity, so the detail screen is launched before this
                // activity closes.
                if (finishAfterClick) {
                    mContext.finish()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        if (type == 1) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.succese_video_item, parent, false)
            return OrderItemViewHolder(view)
        }
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.fragment_order_list_empty, parent, false)
        return object : RecyclerView.ViewHolder(emptyView) {}
    }

    /**
     * Looks up the root, title and image views once per holder so binding does not repeat
     * findViewById.
     */
    inner class OrderItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        val rootView: View
        var titleView: TextView
        val imageView: ImageView

        init {
            rootView = containerView.findViewById(R.id.root)
            titleView = containerView.findViewById(R.id.shop_title)
            imageView = containerView.findViewById(R.id.shop_img)
        }
    }
}
