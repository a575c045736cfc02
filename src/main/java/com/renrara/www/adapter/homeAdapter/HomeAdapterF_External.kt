/*
 * Shows shops as one vlayout section whose single item is a nested RecyclerView, laid out either
 * as a one-column list or as a two-column grid. setShops stores the mode and the shops and flags a
 * rebuild. The next bind then creates a fresh HomeAdapterF_Inner and a matching layout manager.
 * Any other bind only reattaches the existing inner adapter when the holder is missing it.
 */
package com.renrara.www.adapter.homeAdapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.renrara.www.bean.HomeShopListBean

import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class HomeAdapterF_External(private val context: Context) :
    DelegateAdapter.Adapter<HomeAdapterF_External.FVh>() {
    private val shops = ArrayList<HomeShopListBean>()
    /**
     * 0 selects a vertical LinearLayoutManager; any other value selects a two-column
     * GridLayoutManager.
     */
    private var layoutMode = 0
    /**
     * Starts true so the first bind builds the inner list even before any shops arrive. After
     * that, binds rebuild after setShops sets it again, or when the holder lacks the current list.
     */
    private var needsBind = true
    /**
     * Kept between binds, so a holder missing the current adapter gets this one back and no new
     * adapter is built while the data is unchanged.
     */
    private var innerAdapter: HomeAdapterF_Inner? = null

    companion object {
        val viewId = 90001
    }

    class FVh(v: View) : RecyclerView.ViewHolder(v) {
        val recyclerView = v.findViewById<RecyclerView>(viewId)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onBindViewHolder(holder: FVh, position: Int) {
        if (needsBind || holder.recyclerView.adapter !== innerAdapter) {
            // A new adapter is built only after setShops or when none exists yet. A holder that
            // merely lacks the adapter reuses the stored one.
            if (needsBind || innerAdapter == null) {
                innerAdapter = HomeAdapterF_Inner(context, shops, layoutMode)
            }
            needsBind = false
            val adapter = innerAdapter
            if (layoutMode == 0) {
                holder.recyclerView.layoutManager = LinearLayoutManager(context)
            } else {
                holder.recyclerView.layoutManager = GridLayoutManager(context, 2)
            }
            holder.recyclerView.adapter = adapter
        }
    }

    /**
     * The mode and list apply from the next bind, which notifyDataSetChanged triggers.
     */
    fun setShops(layoutMode: Int, datas: List<HomeShopListBean>) {
        this.layoutMode = layoutMode
        shops.clear()
        shops.addAll(datas)
        needsBind = true
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FVh {
        val itemLayout = RecyclerView(context).apply {
            id = viewId
        }
        return FVh(itemLayout)
    }

    override fun getItemCount(): Int {
        return 1
    }
}
