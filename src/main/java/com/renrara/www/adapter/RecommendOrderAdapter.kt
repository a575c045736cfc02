/*
 * Binds recommended shop entries to an inflated item layout and reports taps on a row to an
 * optional listener. The adapter keeps the caller's list by reference. replaceShops clears that
 * list first when refreshing, then appends the new shops and redraws every row.
 */
package com.renrara.www.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import com.renrara.www.R
import com.renrara.www.bean.RecommendOrderShop
import image.ImageLoader

class RecommendOrderAdapter(
    list: ArrayList<RecommendOrderShop>,
    private val itemClickListener: ((RecommendOrderShop) -> Unit)?
) : RecyclerView.Adapter<RecommendOrderAdapter.OrderItemViewHolder>() {

    /**
     * This is the same list the caller passed in, so replaceShops also changes the caller's list.
     */
    private val shops: ArrayList<RecommendOrderShop> = list

    inner class OrderItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        val shopImg: ImageView = containerView.findViewById(R.id.shop_img)
        val shopTitle: TextView = containerView.findViewById(R.id.shop_title)
        val shopLabel: TextView = containerView.findViewById(R.id.shop_label)
        val rent: TextView = containerView.findViewById(R.id.rent)
        val viewNum: TextView = containerView.findViewById(R.id.view_num)
        val sizeText: TextView = containerView.findViewById(R.id.size)
        val rootView: View = containerView.findViewById(R.id.root_view)
    }

    override fun onBindViewHolder(holder: OrderItemViewHolder, i: Int) {
        shops[i]?.run {
            // The title passes through CommonUtils.unescapeHtml before it is shown.
            holder.shopTitle.text = CommonUtils.unescapeHtml(title)
            holder.shopLabel.text = area_category
            // A null icon becomes an empty string, so ImageLoader.load always receives a non-null
            // value.
            ImageLoader.load(holder.shopImg, icon ?: "")
            holder.rent.text = view_rent
            holder.viewNum.text = view_count_str
            holder.sizeText.text = view_acreage
            // The listener receives the bound shop object itself, and if no listener was given the
            // tap does nothing.
            holder.rootView.setOnClickListener { itemClickListener?.invoke(this) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recommend_order_item, parent, false)
        return OrderItemViewHolder(view)
    }

    /**
     * When isRefresh is true the old shops are dropped, and when it is false listData is appended
     * to the end.
     */
    fun replaceShops(listData: List<RecommendOrderShop>, isRefresh: Boolean) {
        if (isRefresh) shops.clear()
        shops.addAll(listData)
        notifyDataSetChanged()
    }

    override fun getItemCount() = shops.size
}
