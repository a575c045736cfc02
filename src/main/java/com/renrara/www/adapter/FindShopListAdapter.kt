/*
 * Shows a list of OrderDetailObject entries, or a single empty-state row when the list holds
 * nothing. The adapter works on the caller's own list: updateShops changes it and redraws
 * everything, and getShopList hands the same list back. getItemCount and getItemViewType report
 * one row of type 0 when the list is empty, and onCreateViewHolder inflates the empty layout for
 * that type. onBindViewHolder fills only FindShopVh rows. Tapping a row opens
 * TransferInOrderDetailActivity for that shop.
 */
package com.renrara.www.adapter

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.renrara.www.R
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.ui.order.TransferInOrderDetailActivity

import app.util.UiUtils

class FindShopListAdapter(
    private val context: Context,
    private val shopList: ArrayList<OrderDetailObject>
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    class FindShopVh(containerView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(containerView) {
        val contentView: View = containerView.findViewById(R.id.contentView)
        val titleView: TextView = containerView.findViewById(R.id.title)
        val industryView: TextView = containerView.findViewById(R.id.txt_industry)
        val sizeView: TextView = containerView.findViewById(R.id.txt_size)
        val rentView: TextView = containerView.findViewById(R.id.txt_rent)
        val areaView: TextView = containerView.findViewById(R.id.txt_area)
        val dateView: TextView = containerView.findViewById(R.id.date)
        val hotTagView: TextView = containerView.findViewById(R.id.tv_hot_tag)
    }

    /**
     * With clearBeforeUpdate false, tempList is appended after the existing entries and repeats
     * are kept. Either way the whole list is redrawn.
     */
    fun updateShops(tempList: List<OrderDetailObject>, clearBeforeUpdate: Boolean) {
        if (clearBeforeUpdate) {
            shopList.clear()
        }
        shopList.addAll(tempList)
        notifyDataSetChanged()
    }

    /**
     * The context must be an AppCompatActivity, because the cast for the transition animation runs
     * after the detail activity has been started. The shop id is sent as text built with a string
     * template.
     */
    private fun openShopDetail(info: OrderDetailObject, v: View) {
        val toShopInfoIntent = Intent(context, TransferInOrderDetailActivity::class.java)
        toShopInfoIntent.putExtra("shopID", "${info.shopID}")
        toShopInfoIntent.putExtra("update_date", info.day_time)
        context.startActivity(toShopInfoIntent)
        (context as AppCompatActivity).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
    }

    /**
     * Reports one row for an empty list so the empty view has a slot: 0 shops gives 1 item, 3
     * shops give 3.
     */
    override fun getItemCount() = if (shopList.size == 0) 1 else shopList.size

    /**
     * The type depends only on the list size, never on the position. Type 0 is the empty
     * placeholder and type 1 is a shop row.
     */
    override fun getItemViewType(position: Int) = if (shopList.size == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        if (viewType == 0) { //显示空视图
            val emptyView = LayoutInflater.from(context).inflate(R.layout.fragment_order_list_empty, parent, false)
            // The empty row needs no fields, so onBindViewHolder skips it because it is not a
            // FindShopVh.
            return object  : androidx.recyclerview.widget.RecyclerView.ViewHolder(emptyView) {

            }
        }

        val mViewHolder = LayoutInflater.from(context).inflate(R.layout.fragment_order_list_transfer_in_item, parent, false)
        return FindShopVh(mViewHolder)
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is FindShopVh) {
            // A FindShopVh exists only for type 1, which is used only when the list is non-empty,
            // so this index lies within shopList.
            val info = shopList[position]
            //布局属性
            info?.let { rbean ->

                try {
                    // Even and odd positions get mirrored 5dp margins: position 0 gets start 0 and
                    // end 5dp, position 1 gets start 5dp and end 0. Any exception here is
                    // swallowed and the margins stay unchanged.
                    val layoutParams = holder.contentView.layoutParams as ViewGroup.MarginLayoutParams
                    if (position % 2 == 0) {
                        layoutParams.marginStart = 0
                        layoutParams.marginEnd = UiUtils.dpToPx(context, 5f)
                    } else {
                        layoutParams.marginStart = UiUtils.dpToPx(context, 5f)
                        layoutParams.marginEnd = 0
                    }
                } catch (e: Exception) {
                }

                holder.titleView.text = rbean.title
                holder.industryView.text = Html.fromHtml(rbean.formattedFinalIndustry.toString())
                var sizeStr = rbean.view_acreage_un_prefix
                // Only the exact value 不限 is replaced with a labelled form before HTML parsing.
                // Other values pass through unchanged.
                if (sizeStr == "不限") sizeStr = "期望面积:不限"
                holder.sizeView.text = Html.fromHtml(sizeStr.toString())
                holder.areaView.text = Html.fromHtml(rbean.show_area.toString())
                holder.dateView.text = rbean.day_time

                val rentStr = rbean.view_rent_un_prefix.toString()
                // The text from 元/月 to the end is shown at 11dp. For 3000元/月 the index is 4, so
                // the span covers characters 4 to 7. Text without that unit is shown plain.
                val index = rentStr.indexOf("元/月")
                if (index != -1) {
                    val spanBuilder = SpannableStringBuilder(rentStr)
                    spanBuilder.setSpan(AbsoluteSizeSpan(UiUtils.dpToPx(context, 11f)), index, spanBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.rentView.text = spanBuilder
                } else {
                    holder.rentView.text = rentStr
                }

                //是否是热网
                holder.hotTagView.visibility = if (rbean.isHot == "1") View.VISIBLE else View.INVISIBLE

                // Each bind replaces the listener, so a recycled row always opens the entry it
                // currently shows.
                holder.contentView.setOnClickListener {
                    openShopDetail(rbean, it)
                }
            }
        }
    }


    /**
     * Returns the live backing list, not a copy.
     */
    fun getShopList() = shopList
}
