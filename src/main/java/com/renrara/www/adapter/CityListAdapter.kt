/*
 * Shows a city picker as a grid in which section header rows stretch across the full width and
 * every other row is one clickable city cell. The caller fills it through setDatas and must pass
 * its GridLayoutManager to setSpanCount, because the span lookup there and the view type from
 * getItemViewType both rely on the value -99. Taps on city cells go to the listener, and header
 * taps are ignored.
 */
package com.renrara.www.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrara.www.R
import com.renrara.www.bean.LocationNode
import app.util.UiUtils

class CityListAdapter(var mContext:Context,
                      var datas:ArrayList<LocationNode>)
    : RecyclerView.Adapter<CityListAdapter.CityVh>() {



    /**
     * A null list leaves the data and the display untouched. isClean false appends and true
     * replaces. Either way the list given to the constructor is changed in place, then the whole
     * grid is redrawn.
     */
    fun setDatas(list:ArrayList<LocationNode>?,isClean:Boolean){
        if (list == null)return
        if (isClean)datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

    fun setSpanCount(gridLayoutManager: GridLayoutManager){
        // Must be set on the grid's manager for headers to fill a row: with a span count of 4, a
        // header returns 4 and a city cell returns 1.
        gridLayoutManager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                return if (getItemViewType(position) == -99) {
                    gridLayoutManager.spanCount
                } else{
                    1
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CityVh(FrameLayout(mContext).also {
            it.addView(TextView(mContext).also { textView ->
                textView.id = R.id.tvId
                textView.gravity = Gravity.CENTER
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f)
                textView.setTextColor(Color.BLACK)
                val layoutParams = FrameLayout.LayoutParams(UiUtils.dpToPx(mContext,78f),UiUtils.dpToPx(mContext,37f)).also {layout->
                    layout.topMargin = UiUtils.dpToPx(mContext,10f)
                    // Header cells sit at the start with no background, and city cells are centred
                    // in a bordered 78 by 37 dp box; both get a 10 dp top margin.
                    if (viewType == -99){
                        layout.gravity = Gravity.START
                        textView.setBackgroundResource(0)
                    }else{
                        layout.gravity = Gravity.CENTER
                        textView.setBackgroundResource(R.drawable.broder_gray3)
                    }
                }
                textView.layoutParams = layoutParams
            })
        })

    override fun onBindViewHolder(holder: CityVh, position: Int) {
        holder.tv.text = datas[position].text
        holder.tv.setOnClickListener {
            if (getItemViewType(position) != -99) {
                listener?.select(datas[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    // Section header rows use view type -99 and span the whole row
    override fun getItemViewType(position: Int): Int {
        return if (datas[position].text == "热门城市" || datas[position].text == "所有城市") {
            -99
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Stays null until the caller sets it, and while it is null city taps do nothing.
     */
    var listener:OnSelectCityListener?=null

    interface OnSelectCityListener{
        fun select(locationNode: LocationNode)
    }

    class CityVh(v:View):RecyclerView.ViewHolder(v){
        val tv = v.findViewById<TextView>(R.id.tvId)
    }
}
