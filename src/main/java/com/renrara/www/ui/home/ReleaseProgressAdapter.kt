/*
 * Lists the user's quick-publish entries on the home card, choosing the item layout and label by
 * whether data_type contains "find". addList() changes the caller's ArrayList and redraws all
 * rows. Each bound row builds a one-line summary and, on tap, opens the matching detail page,
 * passing shopID as text.
 */
package com.renrara.www.ui.home

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.ui.order.TransferInOrderDetailActivity
import com.renrara.www.ui.order.TransferOutOrderDetailActivity

/**
 * 首页卡片 - 我的快速发布进度（转店 / 找店）
 */
class ReleaseProgressAdapter(
    private val activity: Activity,
    private val list: ArrayList<OrderDetailObject>
) : RecyclerView.Adapter<ReleaseProgressAdapter.ProgressVh>() {

    fun addList(data: List<OrderDetailObject>, clear: Boolean) {
        if (clear) list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    /** 找店发布用 1，其余（转店）用 0 */
    override fun getItemViewType(position: Int): Int =
        if (isFindShop(list[position])) 1 else 0

    /**
     * A null data_type becomes "null" in the template, so it counts as a transfer entry.
     */
    private fun isFindShop(item: OrderDetailObject) =
        "${item.data_type}".contains("find")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressVh {
        val layout = if (viewType == 1) R.layout.fragment_fast_progress_in_item
        else R.layout.fragment_fast_progress_out_item
        // Both layouts must contain every id that ProgressVh looks up.
        return ProgressVh(LayoutInflater.from(activity).inflate(layout, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ProgressVh, position: Int) {
        val item = list[position]
        val findShop = isFindShop(item)
        holder.type.text = if (findShop) "快速找店" else "快速转店"
        holder.title.text = item.title
        // Blank parts are dropped: area_point_str "南山区", acreage "120", rent "8000" and rentName
        // "元/月" give "南山区 | 120㎡ | 8000元/月". The size part is never empty, so at least "㎡" always
        // shows.
        holder.desc.text = listOf(item.area_point_str, item.formattedSize, "${item.rent ?: ""}${item.rentName ?: ""}")
            .filter { !it.isNullOrEmpty() }.joinToString(" | ")
        holder.date.text = item.day_time
        holder.layout.setOnClickListener {
            val target = if (findShop) TransferInOrderDetailActivity::class.java
            else TransferOutOrderDetailActivity::class.java
            activity.startActivity(Intent(activity, target).putExtra("shopID", "${item.shopID}"))
            activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
        }
    }

    class ProgressVh(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * If an id is missing, findViewById returns null, and assigning that to these non-null
         * properties throws.
         */
        val layout: View = v.findViewById(R.id.layout_progress_item)
        val type: TextView = v.findViewById(R.id.tv_progress_type)
        val title: TextView = v.findViewById(R.id.title)
        val desc: TextView = v.findViewById(R.id.desc)
        val date: TextView = v.findViewById(R.id.date)
    }
}
