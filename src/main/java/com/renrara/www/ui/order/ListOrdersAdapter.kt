package com.renrara.www.ui.order

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.adapter.OrderRowHolder
import com.renrara.www.bean.http.OrderDetailObject

/**
 * Plain list of orders (browsing history); the empty list gives a single placeholder row. A tap
 * opens the transfer detail when data_type is "transfer_shop", otherwise the find-shop detail.
 */
class ListOrdersAdapter(
    private val context: FragmentActivity,
    val items: ArrayList<OrderDetailObject>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * clear true replaces the contents; false appends after the current items.
     */
    fun addItems(tempList: List<OrderDetailObject>, clear: Boolean) {
        if (clear) {
            items.clear()
        }
        items.addAll(tempList)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (items.size == 0) 1 else items.size

    override fun getItemViewType(position: Int): Int = if (items.size == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) return OrderRowHolder.emptyRow(parent)
        return OrderRowHolder(LayoutInflater.from(context).inflate(R.layout.item_list_order, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is OrderRowHolder) return
        val item = items[position]
        holder.bind(item, item.formattedFinalIndustry)
        holder.opensDetail(context, item)
    }
}
