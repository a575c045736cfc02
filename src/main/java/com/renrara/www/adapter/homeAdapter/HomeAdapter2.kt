/*
 * Feeds one grid section of a vlayout DelegateAdapter list with plain text labels, each shown
 * under the app logo. onCreateLayoutHelper gives the section its five-column grid,
 * onCreateViewHolder builds the cell in code, and addLists replaces or extends the text list and
 * redraws.
 */
package com.renrara.www.adapter.homeAdapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.renrara.www.R
import app.util.UiUtils

class HomeAdapter2(var mContext: Context,
                   val list:ArrayList<String>) : DelegateAdapter.Adapter<HomeAdapter2.HomeAdapterVh1>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeAdapterVh1 {
        return HomeAdapterVh1(FrameLayout(mContext).also {
            it.addView(TextView(mContext).also { tv->
                tv.id = R.id.tvId
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                tv.gravity = Gravity.CENTER_HORIZONTAL
                tv.setTextColor(ContextCompat.getColor(mContext,R.color.color333))
                tv.compoundDrawablePadding = UiUtils.dpToPx(mContext,8f)

            })
        })
    }

    override fun onBindViewHolder(holder: HomeAdapterVh1, position: Int) {

        // The logo is set as the top compound drawable, so it sits above the text with the 8 dp
        // padding from onCreateViewHolder between them.
        holder.tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.app_logo,0,0)
        holder.tv.text = list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // The gaps are 10 raw pixels while the top padding is converted from 13 dp; autoExpand
        // false keeps a short last row from stretching its cells to the full width.
        return GridLayoutHelper(5).also {
            it.setHGap(10)
            it.setVGap(10)
            it.setPadding(0,UiUtils.dpToPx(mContext,13f),0,0)
            it.setAutoExpand(false)
        }
    }

    fun addLists(l:ArrayList<String>,isClean:Boolean){
        if (isClean) list.clear()
        list.addAll(l)
        notifyDataSetChanged()
    }

    class HomeAdapterVh1(v:View):RecyclerView.ViewHolder(v){
        val tv = v.findViewById<TextView>(R.id.tvId)
    }
}
