/*
 * Shows a list of location nodes as removable chips, each a label followed by a delete icon, with
 * the row built in code rather than inflated. The adapter holds the caller's own list, so both
 * setData and the delete icon change that list in place. setData either replaces or appends and
 * then redraws every row. A delete click removes one row and notifies only the affected range, so
 * the remaining rows animate into place.
 */
package com.renrara.www.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.bean.LocationNode

class MultiAreaAdapter(mContext: Context, lists: ArrayList<LocationNode>) :
    RecyclerView.Adapter<MultiAreaAdapter.MultiAreaVh>() {
    /**
     * This is the same list object the caller passed in, not a copy, so removals made here are
     * visible to the caller.
     */
    val nodes: ArrayList<LocationNode> = lists

    private val context: Context = mContext

    inner class MultiAreaVh(v: View) : RecyclerView.ViewHolder(v) {
        val textView: TextView = v.findViewById(R.id.tvId)
        val deleteIcon: ImageView = v.findViewById(R.id.ivId)
    }

    /**
     * When isRefresh is true the contents are replaced, and when it is false tempList is appended
     * after the existing nodes; either way every row is rebound.
     */
    fun setData(tempList: ArrayList<LocationNode>, isRefresh: Boolean) {
        if (isRefresh) nodes.clear()
        nodes.addAll(tempList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MultiAreaVh, i: Int) {
        nodes[i]?.run {
            holder.textView.text = text
            holder.deleteIcon.setOnClickListener {
                if (CommonUtils.isClickAllowed()) {
                    // The position is read at click time instead of using i, because earlier
                    // deletions can shift this row after it was bound.
                    val pos = holder.adapterPosition
                    nodes.removeAt(pos)
                    notifyItemRemoved(pos)
                    // Rebinds every row after the removed one; for example, with 5 items and pos
                    // 2, the size becomes 4 and rows 2 and 3 are rebound.
                    notifyItemRangeChanged(pos, nodes.size - pos)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiAreaVh {
        // Item layout is built in code: a label followed by a delete icon
        val view = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            val padHor = UiUtils.dpToPx(context, 10f)
            val padVer = UiUtils.dpToPx(context, 6f)
            setPadding(padHor, padVer, padHor, padVer)
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundResource(R.drawable.bg_success_order_top_grey)
            layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        marginEnd = UiUtils.dpToPx(context, 10f)
                        topMargin = UiUtils.dpToPx(context, 12f)
                    }
            addView(TextView(context).apply {
                id = R.id.tvId
                isSingleLine = true
                setTextColor(ContextCompat.getColor(context, R.color.black))
                setPadding(0, 0, 15, 0)
                // A zero width with weight 1 lets the label take the remaining space, so the icon
                // sits at the end of the row.
                layoutParams =
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            })
            addView(ImageView(context).apply {
                id = R.id.ivId
                setImageResource(R.mipmap.ic_delect_grey)
            })
        }
        return MultiAreaVh(view)
    }

    override fun getItemCount() = nodes.size
}
