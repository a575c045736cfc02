/*
 * Fills one order row's views from an OrderDetailObject and wires the row tap to a detail page.
 * Subclasses such as UserOrderStateAdapter.StateViewHolder reuse the views looked up here. bind()
 * sets the text and picture, and opensDetail() sets the tap target from the same item, so both
 * belong to each position. emptyRow() builds a bare holder for the placeholder layout, and nothing
 * binds it.
 */
package com.renrara.www.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.ui.order.TransferInOrderDetailActivity
import com.renrara.www.ui.order.TransferOutOrderDetailActivity
import image.ImageLoader

/**
 * One order row (picture, title, industry, size, rent, area, date) of the order list adapters
 * (UserOrderStateAdapter, ListOrdersAdapter, FavorListOrderAdapter); emptyRow is their placeholder.
 */
open class OrderRowHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
    val layout: View = containerView.findViewById(R.id.layout)
    private val shopIcon: ImageView = containerView.findViewById(R.id.shop_icon)
    private val titleView: TextView = containerView.findViewById(R.id.title)
    private val industryView: TextView = containerView.findViewById(R.id.industry)
    private val sizeView: TextView = containerView.findViewById(R.id.size)
    private val rentView: TextView = containerView.findViewById(R.id.rent)
    private val areaView: TextView = containerView.findViewById(R.id.area)
    private val dateView: TextView = containerView.findViewById(R.id.date)

    fun bind(item: OrderDetailObject, industry: String?) {
        // A null image is passed on as an empty string, and the third argument is 5 dp converted
        // to pixels for this device.
        ImageLoader.load(shopIcon, item.image ?: "", UiUtils.dpToPx(itemView.context, 5f))
        titleView.text = item.title
        industryView.text = industry
        sizeView.text = item.formattedSize
        rentView.text = item.formattedRent
        areaView.text = item.formattedFinalLocationNode
        dateView.text = item.day_time
    }

    /** A tap opens the transfer detail when data_type is "transfer_shop", otherwise the find-shop detail. */
    fun opensDetail(context: Activity, item: OrderDetailObject) {
        // Each call replaces the earlier listener, and the lambda captures this item, so a
        // recycled holder keeps opening the old shop until this is called again.
        layout.setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                // Only the exact value "transfer_shop" picks the transfer-out page; null or any
                // other value opens the transfer-in page.
                val target = if (item.data_type == "transfer_shop") TransferOutOrderDetailActivity::class.java
                else TransferInOrderDetailActivity::class.java
                val intent = Intent(context, target)
                // The string template turns a null shopID into the text "null".
                intent.putExtra("shopID", "${item.shopID}")
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
            }
        }
    }

    companion object {
        /**
         * The view is inflated with attachToRoot false, so RecyclerView attaches it itself.
         */
        fun emptyRow(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.fragment_order_list_empty, parent, false)
            ) {}
    }
}
