/*
 * Shows a caller-owned list of orders with a delete button on each row, and hands taps to a
 * listener instead of navigating itself. refreshData() and removeItem() change that same ArrayList
 * in place and redraw every row. The count then chooses between one placeholder row (view type 0)
 * and normal rows (type 1). Rows reuse the OrderRowHolder binding and add delete and edit buttons.
 */
package com.renrara.www.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.bean.http.OrderDetailObject

/**
 * Rows of the user's own orders in one state (published, processing, sold out), transfer and
 * find-shop orders mixed; the empty list gives a single placeholder row. Taps and deletes go to
 * the OnItemActionListener.
 */
class UserOrderStateAdapter(
    private val context: Activity,
    private val items: ArrayList<OrderDetailObject>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemActionListener {
        fun onDeleteClick(item: OrderDetailObject, position: Int)
        fun onItemClick(item: OrderDetailObject, position: Int)
    }

    /**
     * Null until set, and taps made before then do nothing.
     */
    private var listener: OnItemActionListener? = null

    fun setOnItemActionListener(listener: OnItemActionListener) {
        this.listener = listener
    }

    //添加数据
    fun refreshData(tempList: List<OrderDetailObject>, clearBeforeAdd: Boolean) {
        if (clearBeforeAdd) {
            items.clear()
        }
        items.addAll(tempList)
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        // Positions out of range, including -1 from a detached holder, are ignored.
        if (position < 0 || position >= items.size) return
        items.removeAt(position)
        // The placeholder row takes the place of the last removed row.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (items.size == 0) 1 else items.size

    /**
     * The type depends on whether the list is empty, not on the position, so all rows share one
     * type at a time.
     */
    override fun getItemViewType(position: Int): Int = if (items.size == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) return OrderRowHolder.emptyRow(parent)
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_orders_mine_transfer_out_item, parent, false)
        return StateViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder holder has nothing to bind.
        if (holder !is StateViewHolder) return
        val item = items[position]
        // categoryAcreage goes into the view that OrderRowHolder uses for the industry.
        holder.bind(item, item.categoryAcreage)
        // The edit button is hidden on every row but still takes up its space.
        holder.editButton.visibility = View.INVISIBLE
        if (item.delete_button_visible == 1) {
            holder.deleteButton.visibility = View.VISIBLE
            // adapterPosition is read when the tap happens, so it stays correct after earlier rows
            // are removed.
            holder.deleteButton.setOnClickListener { listener?.onDeleteClick(item, holder.adapterPosition) }
        } else {
            holder.deleteButton.visibility = View.INVISIBLE
        }
        holder.layout.setOnClickListener { listener?.onItemClick(item, holder.adapterPosition) }
    }

    class StateViewHolder(containerView: View) : OrderRowHolder(containerView) {
        val deleteButton: TextView = containerView.findViewById(R.id.bt_delete)
        val editButton: TextView = containerView.findViewById(R.id.bt_edit)
    }
}
