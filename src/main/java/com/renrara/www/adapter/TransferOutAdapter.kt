/*
 * Shows a list of transfer-out shop orders in a RecyclerView, or a single empty-state row when the
 * list has no data. getItemViewType returns 0 for an empty list and 1 otherwise.
 * onCreateViewHolder uses that value to pick the empty layout or the shop card. Each card binds
 * either a large-order banner or a normal detail layout, depending on the order. Tapping a card
 * opens the transfer-out detail screen for that shop. refreshData is the way new pages reach the
 * list, and it redraws every row.
 */
package com.renrara.www.adapter

import android.app.Activity
import android.content.Intent
import android.text.Html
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
import com.renrara.www.ui.order.TransferOutOrderDetailActivity
import image.ImageLoader

/**
 * mContext is an Activity because it is used to inflate rows, convert dp to pixels, start the
 * detail activity and set its transition. dataList is held by reference and changed in place.
 */
class TransferOutAdapter(
    private val mContext: Activity,
    private val dataList: ArrayList<OrderDetailObject>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each holder keeps the views of both the normal and the large sub-layouts. Binding switches
     * which one is visible, so a single view type serves both kinds of order.
     */
    class TransferOutViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val rootView = v.findViewById<View>(R.id.itemRootView)
        val layoutNormal = v.findViewById<View>(R.id.v2_transfer_item_normal)
        val layoutLarge = v.findViewById<View>(R.id.v2_transfer_item_large)

        val ivTransferOut: ImageView = v.findViewById(R.id.iv_transfer_shop)
        val tvDesc: TextView = v.findViewById(R.id.tv_transfer_shop_desc)
        val tvRent: TextView = v.findViewById(R.id.tv_transfer_shop_rent)
        val tvSize: TextView = v.findViewById(R.id.tv_transfer_shop_size)
        val tvAddress: TextView = v.findViewById(R.id.tv_transfer_shop_address)
        val tvDate: TextView = v.findViewById(R.id.tv_transfer_shop_date)

        val ivTransferOutLarge: ImageView = v.findViewById(R.id.iv_transfer_shop_large)
        val tvLarge: TextView = v.findViewById(R.id.tv_transfer_shop_large)
        val ivJx: ImageView = v.findViewById(R.id.iv_transfer_shop_jx)
        val ivJxLarge: ImageView = v.findViewById(R.id.iv_transfer_shop_large_jx)
    }

    class EmptyViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * With isRefresh true the list is replaced; with false the new items are appended, so 10 shown
     * plus a page of 10 gives 20. notifyDataSetChanged also covers the switch between the empty
     * row and data rows.
     */
    fun refreshData(tempList: List<OrderDetailObject>, isRefresh: Boolean) {
        if (isRefresh) {
            dataList.clear()
        }
        dataList.addAll(tempList)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list rather than a copy.
     */
    fun getDataList():ArrayList<OrderDetailObject> {
        return dataList
    }

    // With no data a single empty-state item is shown
    override fun getItemCount(): Int {
        return if (dataList.size == 0) {
            1
        } else {
            dataList.size
        }
    }

    /**
     * The type ignores position and depends only on whether the list is empty; the values must
     * match the check in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList.size == 0) {
            0
        } else {
            1
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty holders need no binding.
        if (holder is TransferOutViewHolder) {
            // Margins are set on every bind: 10dp top and 5dp start and end. The cast requires the
            // parent to supply MarginLayoutParams.
            holder.rootView.layoutParams.also { layoutParams ->
                layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = UiUtils.dpToPx(mContext, 10f)
                layoutParams.marginStart = UiUtils.dpToPx(mContext, 5f)
                layoutParams.marginEnd = UiUtils.dpToPx(mContext, 5f)
            }
            val orderDetail = dataList[position]
            if (orderDetail != null) {
                // Only the exact string "1" selects the large layout; any other value, including
                // null, uses the normal card.
                if (orderDetail.isLargeOrder == "1") {
                    holder.layoutNormal.visibility = View.GONE
                    holder.layoutLarge.visibility = View.VISIBLE
                    holder.ivTransferOutLarge.scaleType = ImageView.ScaleType.FIT_XY
                    val largeOrderImg = orderDetail.largeOrderImg ?: ""
                    ImageLoader.run { holder.ivTransferOutLarge.loadImage(largeOrderImg) }

                    holder.tvLarge.text = CommonUtils.unescapeHtml(orderDetail.title)
                    val shopLabel = orderDetail.shopLabel
                    // The label is hidden first so a recycled holder does not keep a previous
                    // row's label. INVISIBLE keeps its space. Only labels starting with "http" are
                    // loaded and shown.
                    holder.ivJxLarge.visibility = View.INVISIBLE
                    if (shopLabel != null) {
                        if (!shopLabel.startsWith("http")) {
                            holder.ivJxLarge.visibility = View.INVISIBLE
                        } else {
                            ImageLoader.run { holder.ivJxLarge.loadImage(shopLabel) }
                            holder.ivJxLarge.visibility = View.VISIBLE
                        }
                    }


                } else {
                    holder.layoutNormal.visibility = View.VISIBLE
                    holder.layoutLarge.visibility = View.GONE

                    ImageLoader.run { holder.ivTransferOut.loadImage(orderDetail.image) }
                    holder.tvDesc.text = CommonUtils.unescapeHtml(orderDetail.title )
                    // The rent amount is followed by rentName in reduced size through nested small
                    // tags.
                    holder.tvRent.text = Html.fromHtml(
                        orderDetail.rent + "<font><small><small>" +
                                orderDetail.rentName + "</small></small></font>"
                    )
                    holder.tvSize.text = orderDetail.formattedSize
                    holder.tvAddress.text = orderDetail.area_point_str
                    holder.tvDate.text = orderDetail.day_time
                    val shopLabel = orderDetail.shopLabel
                    holder.ivJx.visibility = View.INVISIBLE
                    if (shopLabel != null) {
                        if (!shopLabel.startsWith("http")) {
                            holder.ivJx.visibility = View.INVISIBLE
                        } else {
                            ImageLoader.run { holder.ivJx.loadImage(shopLabel) }
                            holder.ivJx.visibility = View.VISIBLE
                        }
                    }
                }

                // The listener captures this row's order and passes its shopID under the key
                // "shopID".
                holder.rootView.setOnClickListener {
                    val intent = Intent(mContext, TransferOutOrderDetailActivity::class.java)
                    intent.putExtra("shopID", orderDetail.shopID)
                    mContext.startActivity(intent)
                    mContext.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 inflates the shop card; any other type inflates the empty-state layout.
        return if (viewType == 1) {
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.v2_item_transfer_shop, parent, false)
            TransferOutViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(mContext)
                    .inflate(R.layout.fragment_order_list_empty, parent, false)
            EmptyViewHolder(view)
        }
    }
}
