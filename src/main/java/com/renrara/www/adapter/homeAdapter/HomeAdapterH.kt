/*
 * Supplies one row to a vlayout DelegateAdapter: a header with a centered title, a bold section
 * heading and a link that opens the brand list. The title starts empty and is set through
 * setTitle, which stores it and rebinds the row. Tapping the title passes its current text to the
 * callback l.
 */
package com.renrara.www.adapter.homeAdapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.renrara.www.R
import com.renrara.www.ui.brand.BrandJoinedListActivity

import com.alibaba.android.vlayout.layout.SingleLayoutHelper

import app.util.UiUtils

class HomeAdapterH(private val mContext: Context, private val l: (String?) -> Unit) : DelegateAdapter.Adapter<HomeAdapterH.HVh>() {

    /**
     * Read by onBindViewHolder and stays empty until setTitle runs.
     */
    private var title = ""
    /**
     * A single-item layout with 15dp above the row and 10dp below it.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        val row = SingleLayoutHelper()
        row.setMarginBottom(UiUtils.dpToPx(mContext, 10f))
        row.setMarginTop(UiUtils.dpToPx(mContext, 15f))
        return row
    }

    override fun onBindViewHolder(holder: HVh, position: Int) {
        holder.titleView.text = title

        holder.titleView.setOnClickListener {
            // Reads the text from the view at click time, which is the title bound last.
            l.invoke(holder.titleView.text.toString())
        }
    }

    /**
     * Always one row, even while the title is empty.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HVh {
        return HVh(LinearLayout(mContext).apply {
            val lpRoot = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lpRoot.gravity = Gravity.CENTER
            layoutParams = lpRoot
            orientation = LinearLayout.VERTICAL
            addView(TextView(mContext).apply {
                // The link TextView below gets this same id. HVh's findViewById returns the first
                // match in depth-first order, which is this centered view because it is added
                // first.
                id = viewId
                gravity = Gravity.CENTER
                val lp = LinearLayout.LayoutParams(UiUtils.dpToPx(mContext, 105f),UiUtils.dpToPx(mContext, 26f))
                lp.gravity = Gravity.CENTER
                layoutParams = lp
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow, 0)
                textSize = 15f
                setTextColor(Color.parseColor("#999999"))
            })
            addView(LinearLayout(mContext).apply {
                setPadding(UiUtils.dpToPx(mContext, 15f),UiUtils.dpToPx(mContext, 30f),UiUtils.dpToPx(mContext, 15f),0)
                addView(TextView(mContext).apply {
                    text = "品牌资料"
                    textSize = 18f
                    setTypeface(null, Typeface.BOLD)
                    gravity = Gravity.START
                    setTextColor(ContextCompat.getColor(mContext, R.color.color333))
                })
                addView(TextView(mContext).apply {
                    text = "更多"
                    id = viewId
                    gravity = Gravity.END
                    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams = lp
                    compoundDrawablePadding = UiUtils.dpToPx(mContext, 5f)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow, 0)
                    textSize = 15f
                    setTextColor(Color.parseColor("#999999"))
                    // Starts the brand list with no extras and no custom transition.
                    setOnClickListener {
                        openBrandJoinedList()
                    }
                })
            })
        })
    }

    private fun openBrandJoinedList() {
        val intent = Intent(mContext,BrandJoinedListActivity::class.java)
        mContext.startActivity(intent)
    }

    class HVh(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Resolves to the centered title view, the first child carrying viewId.
         */
        val titleView = v.findViewById<TextView>(viewId)
    }

    companion object {
        /**
         * A fixed view id shared by the title and link views and used by HVh for lookup.
         */
        val viewId = 90001
    }
    fun setTitle(str: String) {
        this.title = str
        // Rebinds the single row so the new title appears.
        notifyDataSetChanged()
    }

}
