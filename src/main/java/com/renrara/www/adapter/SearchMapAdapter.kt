/*
 * Lists place search results, each shown as a title above a gray address with a thin divider, all
 * built in code. When the list is empty, the adapter reports one row of view type 0, which shows
 * an inflated empty-state layout instead of a result. The caller's list is held by reference and
 * is refreshed or extended through replaceItems. Taps pass the result and its bound position to
 * the listener.
 */
package com.renrara.www.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.bean.TencentMapBean

class SearchMapAdapter(
    mContext: Context,
    list: ArrayList<TencentMapBean>,
    private val itemClickListener: (TencentMapBean, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = mContext

    /**
     * This is the same list the caller passed in, so replaceItems also changes it.
     */
    private val items: ArrayList<TencentMapBean> = list

    class SearchMapVh(v: View) : RecyclerView.ViewHolder(v) {
        val rootView: View = v.findViewById(R.id.ivId)
        val titleView: TextView = v.findViewById(R.id.tvId)
        val addressView: TextView = v.findViewById(R.id.tvId2)
    }

    private fun createItemView(): View {
        return LinearLayout(context).apply {
            // The whole row carries this id, and SearchMapVh uses it as the click target.
            id = R.id.ivId
            gravity = Gravity.CENTER_VERTICAL
            setPadding(30, 20, 30, 20)
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply {
                id = R.id.tvId
                setTextColor(ContextCompat.getColor(context, R.color.black))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            })
            addView(TextView(context).apply {
                id = R.id.tvId2
                setPadding(0, 10, 0, 0)
                setTextColor(ContextCompat.getColor(context, R.color.gray))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            })
            // Adds a full-width divider one pixel tall under each result.
            addView(View(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1
                )
                setBackgroundColor(ContextCompat.getColor(context, R.color.appDivider))
            })
        }
    }

    /**
     * When isRefresh is true the results are replaced, and when it is false tempList is appended
     * after them.
     */
    fun replaceItems(tempList: List<TencentMapBean>, isRefresh: Boolean) {
        if (isRefresh) {
            items.clear()
        }
        items.addAll(tempList)
        notifyDataSetChanged()
    }

    // An empty list still shows one placeholder row
    override fun getItemCount(): Int = if (items.size == 0) 1 else items.size

    /**
     * View type 0 is used only when the list is empty, matching the single placeholder row counted
     * above.
     */
    override fun getItemViewType(i: Int) = if (items.size == 0) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The placeholder holder is not a SearchMapVh, so binding it does nothing.
        when (holder) {
            is SearchMapVh -> {
                items[i]?.run {
                    holder.titleView.text = title
                    holder.addressView.text = address
                    holder.rootView.setOnClickListener {
                        itemClickListener(this, i)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.fragment_order_list_empty, parent, false)
            // An anonymous holder with no fields is enough, because the empty-state view needs no
            // binding.
            return object : RecyclerView.ViewHolder(view) {

            }
        }
        val view = createItemView()
        return SearchMapVh(view)
    }
}
