/*
 * Shows a single-item vlayout section that holds a nested two-column RecyclerView and swaps which
 * inner adapter it displays. switchType stores a type string and refreshes the section. On bind,
 * "1" installs a new GInnerLeftAdapter and any other value installs a new GInnerRightAdapter, each
 * built with an empty list. The inner adapters never read their datas list: their item counts are
 * fixed, and binding only sets margins so the two columns are spaced apart.
 */
package com.renrara.www.adapter.homeAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.renrara.www.R
import app.util.UiUtils

class HomeAdapterG(var mContext: Context) : DelegateAdapter.Adapter<HomeAdapterG.VlayoutGVh>() {
    /**
     * Starts at "1", so the left adapter is shown until switchType is called with another value.
     */
    private var Type: String = "1"

    companion object {
        private const val VIEW_ID_G_1 = 80001
    }

    class VlayoutGVh(v: View) : RecyclerView.ViewHolder(v) {
        val recy = v.findViewById<RecyclerView>(VIEW_ID_G_1)
    }

    fun switchType(type: String) {
        this.Type = type
        // Rebinds the section's one item, which replaces the nested adapter in onBindViewHolder.
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VlayoutGVh {
        val layout = FrameLayout(mContext)
        val view = RecyclerView(mContext).apply {
            id = VIEW_ID_G_1
            // The two spans here match the even and odd margin rule in both inner adapters.
            layoutManager = GridLayoutManager(mContext, 2)
        }
        view.also { layout.addView(it) }
        return VlayoutGVh(layout)
    }

    override fun onBindViewHolder(holder: VlayoutGVh, position: Int) {
        // A fresh adapter is created on every bind, so the nested list rebuilds its items each
        // time the section is rebound.
        if (Type == "1"){
            val adapter = GInnerLeftAdapter(arrayListOf())
            holder.recy.adapter = adapter
        }else{
            val adapter = GInnerRightAdapter(arrayListOf())
            holder.recy.adapter = adapter
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // SingleLayoutHelper lays out one item, which matches the count of 1 returned by
        // getItemCount.
        return SingleLayoutHelper()
    }

    override fun getItemCount(): Int {
        return 1
    }

    inner class GInnerLeftAdapter(var datas: List<String>) :
        RecyclerView.Adapter<GInnerLeftAdapter.GInnerLeftVh>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GInnerLeftVh {
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.v2_item_transfer_shop, parent, false)
            return GInnerLeftVh(view)
        }

        override fun onBindViewHolder(holder: GInnerLeftVh, position: Int) {
            // The cast throws unless itemRootView's layoutParams are MarginLayoutParams.
            val params = holder.rootView.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = UiUtils.dpToPx(mContext, 10f)
            // In the two-span grid, even positions are the left column. Position 0 gets a 5dp end
            // margin and position 1 gets a 5dp start margin, leaving 10dp between the columns.
            // Every cell gets 10dp below it.
            if (position % 2 == 0) {
                params.marginEnd = UiUtils.dpToPx(mContext, 5f)
                params.marginStart = 0
            } else {
                params.marginStart = UiUtils.dpToPx(mContext, 5f)
                params.marginEnd = 0
            }
        }

        override fun getItemCount(): Int {
            // Fixed at 3 regardless of datas, so position 2 starts a second row in the left
            // column.
            return 3
        }

        inner class GInnerLeftVh(v: View) : RecyclerView.ViewHolder(v) {
            val rootView = v.findViewById<View>(R.id.itemRootView)
        }

    }

    inner class GInnerRightAdapter(var datas: List<String>) :
        RecyclerView.Adapter<GInnerRightAdapter.GInnerRightVh>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GInnerRightVh {
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.fragment_order_list_transfer_in_item, parent, false)
            return GInnerRightVh(view)
        }

        override fun onBindViewHolder(holder: GInnerRightVh, position: Int) {
            val params = holder.item_layout.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = UiUtils.dpToPx(mContext, 10f)
            if (position % 2 == 0) {
                params.marginEnd = UiUtils.dpToPx(mContext, 5f)
                params.marginStart = 0
            } else {
                params.marginStart = UiUtils.dpToPx(mContext, 5f)
                params.marginEnd = 0
            }
        }

        override fun getItemCount(): Int {
            // Fixed at 8 regardless of datas, which fills four rows of two.
            return 8
        }

        inner class GInnerRightVh(v: View) : RecyclerView.ViewHolder(v) {
            val item_layout = v.findViewById<View>(R.id.item_layout)
        }
    }
}
