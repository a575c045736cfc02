/*
 * Binds a list of shop listings into one of two card layouts, chosen once by the constructor's
 * viewType: 0 inflates the transfer-shop card, 1 the find-shop grid card, and any other value
 * gives an empty placeholder view. onCreateViewHolder picks the holder class, and onBindViewHolder
 * dispatches on that class to fill its views from the HomeShopListBean at the same position.
 * Tapping a card starts a detail activity with the listing's id. Each launch casts the context to
 * AppCompatActivity to set the slide-in transition, so the adapter must be built with an activity
 * context.
 */
package com.renrara.www.adapter.homeAdapter

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.renrara.www.R
import com.renrara.www.bean.HomeShopListBean
import com.renrara.www.ui.order.TransferInOrderDetailActivity

import java.util.ArrayList

import image.ImageLoader

import app.util.CommonUtils
import app.util.UiUtils

/**
 * The list is held by reference and getItemCount reads its size, so changes to it show only after
 * the caller notifies the adapter.
 */
class HomeAdapterF_Inner(private val mContext: Context, private val datas: ArrayList<HomeShopListBean>, private val viewType: Int) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class, so placeholder rows match neither branch and bind nothing.
        when (holder) {
            is HomeShopTransferVh -> {
                val data = datas[position] ?: return
                ImageLoader.loadRoundImage(holder.image, data.thum_img, UiUtils.dpToPx(mContext, 5f))
                if (data.is_activity_selected != null) {
                    // Only a value starting with http is treated as an icon URL. Anything else,
                    // and null, hides the badge with INVISIBLE, so the card keeps its layout
                    // space.
                    if (data.is_activity_selected!!.startsWith("http")) {
                        ImageLoader.loadRoundImage(holder.jxIcon, data.is_activity_selected!!, 10)
                        holder.jxIcon.visibility = View.VISIBLE
                    } else {
                        holder.jxIcon.visibility = View.INVISIBLE
                    }
                } else {
                    holder.jxIcon.visibility = View.INVISIBLE
                }

                holder.desc.text = CommonUtils.unescapeHtml(data.title)
                // A rent of exactly "0" shows a fixed label instead of a price. Otherwise the
                // amount is followed by rent_name inside two small tags, so for rent 8000 the unit
                // is drawn two steps smaller than the number.
                if (data.rent == "0") {
                    holder.rent.text = "面议"
                }else{
                    holder.rent.text = Html.fromHtml(data.rent+"<font><small><small>"+data.rent_name+"</small></small></font>")
                }

                holder.size.text = data.view_acreage
                holder.address.text = data.area_point_str
                holder.date.text = data.day_time
                holder.rootView.setOnClickListener {
                    openTransferOutDetail(data)
                }
            }

            is HomeShopFindVh -> {
                val data = datas[position] ?: return
                (holder.contentView.layoutParams as GridLayoutManager.LayoutParams).apply {
                    this.bottomMargin = UiUtils.dpToPx(mContext, 10f)
                    this.topMargin = 0
                    if (position%2 == 0) {
                        this.marginStart = UiUtils.dpToPx(mContext, 15f)
                        this.marginEnd = UiUtils.dpToPx(mContext, 5f)
                    } else {
                        this.marginStart = UiUtils.dpToPx(mContext, 5f)
                        this.marginEnd = UiUtils.dpToPx(mContext, 15f)
                    }
                }
                holder.title.text = data.title

                holder.industry.text = Html.fromHtml("${data.category_end}")
                holder.size.text = Html.fromHtml(
                    "${if (data.view_acreage_un_prefix == "不限") {
                        "期望面积:不限"
                    } else {
                        data.view_acreage_un_prefix
                    }}"
                )
                holder.area.text = Html.fromHtml("${data.area_point_str}")

                holder.date.text = data.day_time

                // Shrinks only the unit suffix of the rent. For a text of 5000 followed by the
                // unit, start is 4 and the span runs from index 4 to the end at 11dp converted to
                // pixels. Without the unit, the text is shown unstyled.
                run {
                    val text = "${data.view_rent_un_prefix}"
                    val start = text.indexOf("元/月")
                    if (start != -1) {
                        val ssb = SpannableStringBuilder(text).apply {
                            val fontSizeSpan = AbsoluteSizeSpan(UiUtils.dpToPx(mContext,11f))
                            setSpan(fontSizeSpan, start,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        holder.rent.text = ssb
                    } else {
                        holder.rent.text = text
                    }
                }
                // Only the exact string "1" shows the hot tag, and INVISIBLE keeps the card height
                // the same either way.
                if (data.isHot == "1") {
                    holder.hotTag.visibility = View.VISIBLE
                } else {
                    holder.hotTag.visibility = View.INVISIBLE
                }

                // The find card opens the transfer-in detail, while the transfer card opens the
                // transfer-out detail.
                holder.contentView.setOnClickListener { openTransferInDetail(data) }
            }
        }
    }

    /**
     * Sends the listing id and its day_time under the keys shopID and update_date; the
     * transfer-out launcher sends only shopID.
     */
    private fun openTransferInDetail(data: HomeShopListBean) {
        val intent = Intent(mContext, TransferInOrderDetailActivity::class.java)
        intent.putExtra("shopID", data.id)
        intent.putExtra("update_date", data.day_time)
        mContext.startActivity(intent)
        (mContext as AppCompatActivity).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
    }

    private fun openTransferOutDetail(data: HomeShopListBean) {
        val intent = Intent(mContext, com.renrara.www.ui.order.TransferOutOrderDetailActivity::class.java)
        intent.putExtra("shopID", data.id)
        mContext.startActivity(intent)
        (mContext as AppCompatActivity).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
    }

    override fun getItemCount(): Int = datas.size

    class HomeShopTransferVh(v: View):androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {
        val image = v.findViewById<ImageView>(R.id.iv_transfer_shop)
        val desc = v.findViewById<TextView>(R.id.tv_transfer_shop_desc)
        val date = v.findViewById<TextView>(R.id.tv_transfer_shop_date)
        val size = v.findViewById<TextView>(R.id.tv_transfer_shop_size)
        val rent = v.findViewById<TextView>(R.id.tv_transfer_shop_rent)
        val address = v.findViewById<TextView>(R.id.tv_transfer_shop_address)
        val jxIcon = v.findViewById<ImageView>(R.id.iv_jx)
        val rootView = v.findViewById<View>(R.id.itemRootView)
    }

    class HomeShopFindVh(containerView:View):androidx.recyclerview.widget.RecyclerView.ViewHolder(containerView) {
        val contentView: FrameLayout = containerView.findViewById(R.id.contentView)
        val title: TextView = containerView.findViewById(R.id.title)
        val industry : TextView = containerView.findViewById(R.id.txt_industry)
        val size : TextView = containerView.findViewById(R.id.txt_size)
        val rent : TextView = containerView.findViewById(R.id.txt_rent)
        val area : TextView = containerView.findViewById(R.id.txt_area)
        val date : TextView = containerView.findViewById(R.id.date)
        val hotTag : TextView = containerView.findViewById(R.id.tv_hot_tag)
    }

    /**
     * The layout comes from the constructor's viewType and the second parameter is not read, so
     * one adapter instance shows a single kind of card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        if (viewType == 0) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.v2_item_home_transfer_shop, parent, false)
            return HomeShopTransferVh(contentView)
        } else if (viewType == 1) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_order_list_transfer_in_item, parent, false)
            return HomeShopFindVh(contentView)
        }
        // Unknown list type: an empty placeholder view
        return object : androidx.recyclerview.widget.RecyclerView.ViewHolder(View(mContext)) { }
    }

}
