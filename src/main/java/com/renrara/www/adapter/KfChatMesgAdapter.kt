/*
 * Lists chat conversations as rows, or a single empty-state row when the list holds nothing. The
 * caller's list is changed in place by replaceItems, which clears or appends, and by
 * addOrUpdateItem. addOrUpdateItem either updates a matching conversation or puts the new one at
 * the top. Each row loads its avatar through Glide. Row clicks go to the listener given to
 * setListener, but only when CommonUtils.isClickAllowed permits them.
 */
package com.renrara.www.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.renrara.www.R
import com.renrara.www.bean.ReceiveChildBean
import com.renrara.www.views.BadgeView

import app.util.CommonUtils

class KfChatMesgAdapter(private val context: Context, private val items: ArrayList<ReceiveChildBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(bean: ReceiveChildBean, position: Int)
    }

    /**
     * Stays null until setListener is called; while it is null, row clicks do nothing.
     */
    private var listener : KfChatMesgAdapter.OnItemClickListener? = null

    class KfChatVh(v: View) : RecyclerView.ViewHolder(v) {
        val itemLayout: View = v.findViewById(R.id.itemLayout)
        val avatarView: ImageView = v.findViewById(R.id.iv_kf)
        val nameView: TextView = v.findViewById(R.id.tv_kf_name)
        val timeView: TextView = v.findViewById(R.id.tv_kf_time)
        val lastContentView: TextView = v.findViewById(R.id.tv_kf_last_content)
        val badgeView: BadgeView = v.findViewById(R.id.badgeView)
    }

    fun getItems() = items

    fun setListener(listener : KfChatMesgAdapter.OnItemClickListener?) {
        this.listener = listener
    }

    fun replaceItems(datas: List<ReceiveChildBean>, clearBeforeUpdate: Boolean) {
        if (clearBeforeUpdate) {
            items.clear()
        }
        items.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * On a match, the stored item keeps its place in the list. Its unread count goes up by one,
     * its time is set to now, and only last_info is copied from the incoming item. Any exception
     * is swallowed.
     */
    fun addOrUpdateItem(item: ReceiveChildBean) {
        try {
            // The match depends on ReceiveChildBean's equals, since indexOf compares items with
            // it.
            val index = items.indexOf(item)
            if (index != -1) {
                val existItem = items[index]
                existItem.count_log++
                existItem.update_time = CommonUtils.getCurrentDateTime()
                existItem.last_info = item.last_info
            } else {
                items.add(0, item)
                notifyItemInserted(0)
            }

            // Runs on both paths because updating an existing item sends no notification of its
            // own. The full refresh also covers the insert.
            notifyDataSetChanged()
        } catch (e: Exception) {

        }
    }

    /**
     * An empty list still reports one row, so the empty view can be shown.
     */
    override fun getItemCount() = if (items.size == 0) 1 else items.size

    override fun getItemViewType(position: Int) = if (items.size == 0) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is KfChatVh) {
            // Reads the holder's current adapter position instead of the position passed in.
            val bean = items[holder.adapterPosition]
            if (bean != null) {
                //窗口信息
                holder.nameView.text = bean.staff_name
                Glide.with(context).load(bean.staff_icon).circleCrop().placeholder(R.mipmap.ic_default_icon).into(holder.avatarView)
                holder.timeView.text = bean.update_time
                holder.lastContentView.text = bean.last_info

                //未读的气泡
                holder.badgeView.setCount(bean.count_log)

                // The position is read when the click happens, so a row that moved down after an
                // insert at index 0 reports its new index.
                holder.itemLayout.setOnClickListener { v ->
                    if (CommonUtils.isClickAllowed() && listener != null) {
                        listener?.onItemClick(bean, holder.adapterPosition)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 is a conversation row; any other type gets the empty layout.
        if (viewType == 1) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_kf_mesg, parent, false)
            return KfChatVh(itemView)
        } else {
            val emptyView = LayoutInflater.from(context).inflate(R.layout.fragment_order_list_empty, parent, false)
            return object : RecyclerView.ViewHolder(emptyView) {}
        }
    }
}
