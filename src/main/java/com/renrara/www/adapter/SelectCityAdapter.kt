/*
 * Shows a list of location nodes below one fixed header view, grouping the nodes under letter
 * titles and reporting taps through the callback l. Row 0 of the RecyclerView is always the
 * header, so every data index is the adapter position minus one, an offset that getItemCount,
 * onBindViewHolder and getPositionForLetter all apply. Item rows are built in code rather than
 * inflated. A letter title appears only on the first node of each run sharing a first_name, which
 * assumes datas is already ordered by that field.
 */
package com.renrara.www.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.bean.LocationNode
import app.util.CommonUtils

class SelectCityAdapter(private val mContext: Context, val datas: ArrayList<LocationNode>, private val headerView: View, private val l: (LocationNode) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the adapter position of the first node whose first_name equals letter, adding one
     * for the header row. With no match, position stays 0, so the result is 1, the first item row.
     * For datas with first_names A, A, B and letter "B", the index is 2 and the result is 3.
     */
    fun getPositionForLetter(letter: String): Int {
        var position = 0
        for ((index, node) in datas.withIndex()) {
            if (node.first_name == letter) {
                position = index
                break
            }
        }
        return position + 1
    }

    /**
     * With isReset false the new nodes are appended after the existing ones; the whole list is
     * redrawn either way.
     */
    fun updateData(list: List<LocationNode>, isReset: Boolean) {
        if (isReset) {
            datas.clear()
        }
        datas.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty datas still shows the header.
        return datas.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEADER
        }
        return TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is SelectCityVh) {
            return
        }
        // Items start at position 1, so position 1 reads datas[0].
        datas[position - 1]?.let {
            if (position == 1) {
                holder.titleView.visibility = View.VISIBLE
                holder.titleView.text = it.first_name
            } else {
                // Compares with the previous node: for first_names A, A, B at positions 1, 2, 3
                // the title shows "A" on 1, is hidden on 2 and shows "B" on 3.
                val last = datas[position - 2]
                if (it.first_name == last.first_name) {
                    holder.titleView.visibility = View.GONE
                } else {
                    holder.titleView.visibility = View.VISIBLE
                    holder.titleView.text = it.first_name
                }
            }
            holder.nameView.text = it.text
            // The callback runs only when CommonUtils.isClickAllowed() returns true.
            holder.nameView.setOnClickListener { itemView ->
                if (CommonUtils.isClickAllowed()) {
                    l.invoke(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            // The same headerView instance is returned every time, which works because position 0
            // is the only header row.
            return object : RecyclerView.ViewHolder(headerView) {}
        }
        val container = LinearLayout(mContext)
        container.layoutParams = LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        container.orientation = LinearLayout.VERTICAL
        val titleView = TextView(mContext)
        // These ids let SelectCityVh find the text views again with findViewById; the divider has
        // no holder field.
        titleView.id = R.id.tvId
        titleView.setTextColor(Color.parseColor("#ACADAD"))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        titleView.setPadding(20, 14, 0, 14)
        titleView.setBackgroundColor(Color.parseColor("#F6F6F6"))
        val nameView = TextView(mContext)
        nameView.id = R.id.tvId2
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        nameView.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        nameView.setPadding(30, 30, 0, 30)
        val dividerView = TextView(mContext)
        dividerView.id = R.id.tvId3
        dividerView.setBackgroundColor(Color.parseColor("#F6F6F6"))
        // The divider is 2 pixels high.
        dividerView.layoutParams = LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 2)
        container.addView(titleView)
        container.addView(nameView)
        container.addView(dividerView)
        return SelectCityVh(container)
    }

    class SelectCityVh(v: View) : RecyclerView.ViewHolder(v) {
        val titleView = v.findViewById<TextView>(R.id.tvId)
        val nameView = v.findViewById<TextView>(R.id.tvId2)

    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
