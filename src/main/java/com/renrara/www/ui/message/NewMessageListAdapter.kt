/*
 * Shows message items in a RecyclerView, or a single empty-layout row when the backing list is
 * empty. Rows are filled from the mutable list that addData either appends to or replaces. Tapping
 * a row records its adapter position and opens MessageDetailActivity with the item's id and this
 * adapter's category. A later call to markClickedItemRead uses that stored position to set the
 * item's read flag and redraw only that row, which hides its red dot.
 */
package com.renrara.www.ui.message

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.renrara.www.R
import com.renrara.www.bean.MessageItem

class NewMessageListAdapter(
    private var mContext: Context,
    private var lists: ArrayList<MessageItem>,
    private var category: Int
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Adapter position of the last tapped row. It stays -1 until a row is tapped, and while it is
     * -1 markClickedItemRead does nothing.
     */
    private var clickedPosition = -1

    private fun onItemClick(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, item: MessageItem, v: View) {
        // The cast holds because onBindViewHolder attaches this click listener only to
        // InfoViewHolder rows.
        clickedPosition = (holder as InfoViewHolder).adapterPosition

        val gotoDetailActivity = Intent(mContext, MessageDetailActivity::class.java)
        gotoDetailActivity.putExtra("noticeId", item.messageID.toString())
        gotoDetailActivity.putExtra("category", category)
        mContext.startActivity(gotoDetailActivity)
        (mContext as AppCompatActivity).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
    }

    /**
     * A null list leaves the data as it is. With clearList true the list is replaced; otherwise
     * the new items are appended, so 10 existing items plus 10 new ones gives 20. The whole list
     * is redrawn either way.
     */
    fun addData(list: List<MessageItem>?, clearList: Boolean) {
        if (list == null) return
        if (clearList) lists.clear()
        lists.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Any exception is swallowed, such as an out-of-range index after addData has cleared or
     * shortened the list.
     */
    fun markClickedItemRead() {

        try {
            if (clickedPosition != -1) {
                // In onBindViewHolder, a read_log_id of 0 shows the red dot and any other value
                // hides it.
                lists[clickedPosition].read_log_id = 1
                notifyItemChanged(clickedPosition)
            }
        } catch (ignored: Exception) {
        }
    }

    override fun getItemCount(): Int {
        //列表为空时返回1，用于显示空布局
        return if (lists.size == 0) 1 else lists.size
    }

    /**
     * Type 0 is the empty placeholder and type 1 is a message row. The position is not consulted,
     * because an empty list always has exactly one row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (lists.size == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is InfoViewHolder) {
            val messageItem = lists[position]
            holder.titleView.text = messageItem.title
            holder.timeView.text = messageItem.view_time
            // The listener captures the item bound at this moment. The position is read from the
            // holder when the tap happens.
            holder.layoutView.setOnClickListener { view -> onItemClick(holder, messageItem, view) }
            holder.infoView.text = messageItem.content
            holder.redPoint.visibility = if (messageItem.read_log_id == 0) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return if (0 == viewType) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.fragment_order_list_empty, parent, false)
            object : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {}
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.fragment_message_item, parent, false)
            InfoViewHolder(view)
        }
    }

    class InfoViewHolder(private var containerView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(containerView) {
        val timeView: TextView = containerView.findViewById(R.id.message_time)
        val layoutView: View = containerView.findViewById(R.id.layout_message)
        val redPoint: ImageView = containerView.findViewById(R.id.red_point)
        val titleView: TextView = containerView.findViewById(R.id.message_title)
        val infoView: TextView = containerView.findViewById(R.id.message_info)
    }
}
