/*
 * Adapter for a list of ProjectDetailObject entries that falls back to a single empty-state row.
 * getItemCount reports 1 for an empty list, and getItemViewType returns 0 there and 1 otherwise.
 * onCreateViewHolder therefore inflates either the empty layout or a project row, and only project
 * rows are bound. dataList is the caller's list, changed in place by updateData and clearData,
 * each followed by a full redraw. Tapping a row opens ProjectDetailActivity with the project's
 * shopID.
 */
package com.renrara.www.ui.mine.history

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.bean.http.ProjectDetailObject
import com.renrara.www.ui.project.ProjectDetailActivity
import image.ImageLoader
import app.util.CommonUtils

/**
 * dataList is kept by reference, so the caller's list and the data property both see every change.
 */
class HistoryListProjectAdapter(private val context: Context, val dataList: ArrayList<ProjectDetailObject>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(tempList: List<ProjectDetailObject>, isRefresh: Boolean) {
        // A refresh replaces the contents; otherwise tempList is appended, so 10 rows plus 10 more
        // gives 20.
        if (isRefresh) dataList.clear()
        dataList.addAll(tempList)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearData() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the same list object as dataList, not a copy.
     */
    val data: ArrayList<ProjectDetailObject>
        get() = dataList

    override fun getItemCount(): Int {
        var num = dataList.size
        // An empty list still yields one item so the empty-state row is shown: 0 entries gives 1,
        // and 5 gives 5.
        if (dataList.size == 0) num = 1
        return num
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, not on position.
        return if (dataList.isNotEmpty()) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty-state holder is not a FavorProjectViewHolder, so it is skipped and dataList is
        // never indexed at position 0 of an empty list.
        if (holder is FavorProjectViewHolder) {
            val shopInfo: ProjectDetailObject = dataList[position]
            ImageLoader.load(holder.shopIcon, shopInfo.theme_img ?: "")
            holder.titleView.text = shopInfo.title
            holder.industryLabel.text = shopInfo.category_end
            holder.areaView.text = shopInfo.shop_address
            holder.dateView.text = shopInfo.update_time
            // Both labels are made visible first, because a recycled holder may still carry GONE
            // from an earlier bind.
            holder.label.visibility = View.VISIBLE; holder.label2.visibility = View.VISIBLE
            // A value of one character or less counts as absent. With is_join "ab" and is_trainee
            // "cd" both labels show. With only is_trainee long enough, it moves into label and
            // label2 hides. With neither, both labels hide.
            if(shopInfo.is_join.length > 1) {
                holder.label.text = shopInfo.is_join
                if(shopInfo.is_trainee.length > 1) {
                    holder.label2.text = shopInfo.is_trainee
                } else holder.label2.visibility = View.GONE
            }
            else {
                if(shopInfo.is_trainee.length > 1) {
                    holder.label.text = shopInfo.is_trainee
                } else holder.label.visibility = View.GONE
                holder.label2.visibility = View.GONE
            }
            holder.itemLayout.setOnClickListener { view: View ->  onItemClick(shopInfo, view)}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view: View = LayoutInflater.from(context).inflate(
                R.layout.fragment_project_item,
                parent, false
            )
            return FavorProjectViewHolder(view)
        }
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.fragment_order_list_empty,
            parent, false
        )
        // The empty-state holder has no fields and is never bound.
        return object : RecyclerView.ViewHolder(view) {}
    }

    class FavorProjectViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        val itemLayout: View = containerView.findViewById(R.id.item_layout)
        val shopIcon: ImageView = containerView.findViewById(R.id.shop_icon)
        val titleView: TextView = containerView.findViewById(R.id.title)
        val subTitleView: TextView = containerView.findViewById(R.id.sub_title)
        val industryLabel: TextView = containerView.findViewById(R.id.industry_lable)
        val areaView: TextView = containerView.findViewById(R.id.area)
        val dateView: TextView = containerView.findViewById(R.id.date)
        val label: TextView = containerView.findViewById(R.id.lable)
        val label2: TextView = containerView.findViewById(R.id.lable2)
    }

    private fun onItemClick(shopInfo: ProjectDetailObject, view: View) {
        if (!CommonUtils.isClickAllowed()) return
        val intent = Intent(context, ProjectDetailActivity::class.java)
        // The detail screen receives the project under the "shopId" extra key.
        intent.putExtra("shopId", shopInfo.shopID)
        context.startActivity(intent)
    }
}
