/*
 * Lists favorited shop orders with optional check boxes for edit mode. Rows come from dataList,
 * and checked rows are tracked by shopID string in selectList. Every posted selection change sends
 * a copy of that list on the favorite event bus. An empty dataList still yields one row, the
 * placeholder from OrderRowHolder.
 */
package com.renrara.www.ui.mine.favor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.adapter.OrderRowHolder
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.tools.LiveDataBus
import config.AppConfig

/**
 * Favorited shop orders (转铺 and 找铺 tabs) with the edit-mode check boxes. Selection changes are
 * posted on the favorite bus like the other favorite adapters: code 0 after select-all, 1 after a
 * single toggle (msg "true" when every row is checked), 2 after clearSelection; data is the list
 * of selected shopIDs.
 */
class FavorListOrderAdapter(
    private val context: FragmentActivity,
    val dataList: ArrayList<OrderDetailObject>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectMode = false
    /**
     * Holds shopID strings, not positions, so it stays valid when rows are appended. Rows sharing
     * a shopID show the same check state.
     */
    private val selectList = ArrayList<String>()

    /**
     * isRemove true replaces the contents; false appends tempList after the current items.
     */
    fun updateData(tempList: List<OrderDetailObject>, isRemove: Boolean) {
        // A replace also drops the selection, since old ids may no longer be listed; an append
        // keeps it.
        if (isRemove) {
            dataList.clear()
            selectList.clear()
        }
        dataList.addAll(tempList)
        notifyDataSetChanged()
    }

    fun selectAll(all: Boolean) {
        selectList.clear()
        if (all) {
            for (item in dataList) {
                // For example, rows with shopIDs 7 and 9 give ["7","9"], posted with code 0.
                selectList.add(item.shopID.toString())
            }
        }
        notifyDataSetChanged()
        post(0, "转铺")
    }

    fun setSelectMode(selectable: Boolean) {
        selectMode = selectable
        // Entering or leaving edit mode always starts with nothing checked, and nothing is posted.
        selectList.clear()
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectList.clear()
        post(2, "转铺")
    }

    private fun post(code: Int, msg: String) {
        LiveDataBus.get().with(AppConfig.favoriteEventKey(), ApiBaseResponse::class.java)
            ?.postValue(ApiBaseResponse(code, msg, ArrayList(selectList)))
    }

    /**
     * One extra row stands for the placeholder when there is no data; getItemViewType gives it
     * type 0.
     */
    override fun getItemCount(): Int = if (dataList.size == 0) 1 else dataList.size

    override fun getItemViewType(position: Int): Int = if (dataList.isNotEmpty()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) return OrderRowHolder.emptyRow(parent)
        val view = LayoutInflater.from(context).inflate(R.layout.item_list_order, parent, false)
        return FavorOrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder holder has nothing to bind.
        if (holder !is FavorOrderViewHolder) return
        val item = dataList[position]
        val id = item.shopID.toString()
        holder.bind(item, item.formattedFinalIndustry)
        holder.checkBox.visibility = if (selectMode) View.VISIBLE else View.GONE
        holder.checkBox.setImageResource(if (selectList.contains(id)) R.mipmap.selection else R.mipmap.unchecked)
        holder.checkBox.setOnClickListener {
            if (selectList.contains(id)) selectList.remove(id) else selectList.add(id)
            // adapterPosition is read at click time, so the redraw hits the row's current
            // position.
            notifyItemChanged(holder.adapterPosition)
            // For example, with 3 rows and 2 checked, checking the third makes the size 3 and
            // posts true.
            post(1, if (selectList.size == dataList.size) "true" else "false")
        }
        holder.opensDetail(context, item)
    }

    class FavorOrderViewHolder(containerView: View) : OrderRowHolder(containerView) {
        val checkBox: ImageView = containerView.findViewById(R.id.ivCheck)
    }
}
