/*
 * Binds the home page shop list to a vlayout DelegateAdapter section, drawing each entry as either
 * a transfer-out card or a find-shop card chosen by its data_type. getItemViewType maps each entry
 * to type 1, 2 or 3. onCreateViewHolder inflates the matching holder, or a bare empty view for
 * type 3. onBindViewHolder then fills whichever holder class it receives. layoutType is fixed at
 * construction and picks a single-column list or a two-column grid. Tapping a card opens the
 * matching order detail screen with the entry's id, which requires the context to be an
 * AppCompatActivity.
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
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.renrara.www.R
import com.renrara.www.bean.HomeShopListBean
import com.renrara.www.ui.order.TransferInOrderDetailActivity
import com.renrara.www.ui.order.TransferOutOrderDetailActivity

import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

import app.util.CommonUtils
import app.util.UiUtils
import image.ImageLoader

/**
 * The caller hands in the context, the shop list and the layout type.
 */
class HomeAdapterShop(
    private val context: Context,
    private val shopList: ArrayList<HomeShopListBean>,
    private val layoutType: Int = 0,
) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any layoutType other than 0 falls through to the grid, so the value matters only as zero
     * versus non-zero.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        var msg = "onCreateLayoutHelper->$layoutType"
        println(msg)
        if (layoutType == 0) {
            //竖向线性布局
            val layoutHelper = LinearLayoutHelper()
            // Rows are 10dp apart, and the 15dp margins apply to the left and right only, with
            // none at the top or bottom.
            layoutHelper.setDividerHeight(UiUtils.dpToPx(context, 10f))
            layoutHelper.setMargin(
                UiUtils.dpToPx(context, 15f),
                0,
                UiUtils.dpToPx(context, 15f),
                0
            )
            return layoutHelper
        }
        //两个
        val layoutHelper = GridLayoutHelper(2)
        // Two columns with 15dp side margins and 10dp gaps, both between rows and between the two
        // columns.
        layoutHelper.setMarginLeft(UiUtils.dpToPx(context, 15f))
        layoutHelper.setMarginRight(UiUtils.dpToPx(context, 15f))
        layoutHelper.setVGap(UiUtils.dpToPx(context, 10f))
        layoutHelper.setHGap(UiUtils.dpToPx(context, 10f))
        // With auto-expand off, a lone item in the last row keeps one column's width instead of
        // stretching across both.
        layoutHelper.setAutoExpand(false)
        return layoutHelper
    }

    /**
     * An empty list still reports one item, which shows as a blank placeholder. The count is 1,
     * getItemViewType(0) skips the list because its size is 0 and returns 3, onCreateViewHolder
     * builds a bare View, and onBindViewHolder matches neither holder class and binds nothing.
     */
    override fun getItemCount(): Int =
        if (shopList.size == 0) 1 else shopList.size

    /**
     * Returns 2 for "find_list", 1 for "transfer_list" and 3 for anything else, so an entry with
     * an unknown data_type also renders as the empty placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        if (shopList.size > 0) {
            if (shopList[position].data_type == "find_list") {
                return 2
            }
            if (shopList[position].data_type == "transfer_list") {
                return 1
            }
        }
        return 3
    }

    /**
     * Dispatches on the holder's class rather than on the view type, so a type 3 placeholder
     * holder falls through both branches untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeShopTransferVh) {
            val shopInfo = shopList[position]
            if (shopInfo == null) {
                return
            }

            ImageLoader.loadRoundImage(holder.imageView, shopInfo?.thum_img, UiUtils.dpToPx(context, 5f))
            val durHotTag = shopInfo?.is_activity_selected
            if (durHotTag != null) {
                // Only a value starting with "http" is loaded as the badge image. Any other
                // non-null value hides it but keeps its space. Null hides it the same way.
                if (durHotTag.startsWith("http")) {
                    holder.jxImageView.let {
                        ImageLoader.loadRoundImage(it, durHotTag, 10)
                        it.visibility = View.VISIBLE
                    }
                } else {
                    holder.jxImageView.visibility = View.INVISIBLE
                }
            } else {
                holder.jxImageView.visibility = View.INVISIBLE
            }
            holder.descView.text = CommonUtils.unescapeHtml(shopInfo?.title)
            // The rent is parsed as HTML, and the two nested small tags render rent_name two size
            // steps below the rent figure.
            holder.rentView.text =
                Html.fromHtml(shopInfo?.rent + "<font><small><small>" + shopInfo?.rent_name + "</small></small></font>")
            holder.sizeView.text = shopInfo?.view_acreage
            holder.addressView.text = shopInfo?.area_point_str
            holder.dateView.text = shopInfo?.day_time

            // The listener captures this bind's shopInfo, and a recycled holder gets a new
            // listener on its next bind, so a tap opens the entry currently shown. The cast below
            // fails at tap time unless context is an AppCompatActivity.
            holder.rootView.setOnClickListener {
                val intent = Intent(context, TransferOutOrderDetailActivity::class.java)
                intent.putExtra("shopID", shopInfo.id)
                context.startActivity(intent)
                (context as AppCompatActivity).overridePendingTransition(
                    R.anim.anim_right_in,
                    R.anim.anim_alpha
                )
            }
        } else if (holder is HomeShopFindVh) {
            val shopInfo = shopList[position]
            if (shopInfo == null) {
                return
            }
            holder.titleView.text = shopInfo.title
            holder.industryView.text =
                Html.fromHtml(shopInfo.category_end.toString())

            // When view_acreage_un_prefix equals the literal checked here, a fixed labelled string
            // is shown instead. Any other value is parsed as HTML.
            holder.sizeView.text =
                Html.fromHtml(if (shopInfo.view_acreage_un_prefix == "不限") "期望面积:不限" else shopInfo.view_acreage_un_prefix.toString())

            holder.areaView.text =
                Html.fromHtml(shopInfo.area_point_str.toString())
            holder.dateView.text = shopInfo.day_time // 更新时间

            // Everything from the first rent-unit marker to the end of the string is shrunk. For
            // example, "3000元/月" gives pos 4 and a span over indices 4 to 7, leaving the digits at
            // the view's own size. If the marker is absent, the text is shown plain.
            val rentStr = shopInfo.view_rent_un_prefix.toString()
            val pos = rentStr.indexOf("元/月")
            if (pos != -1) {
                // show the rent unit in a smaller font
                var mysp = SpannableStringBuilder(rentStr)
                mysp.setSpan(
                    AbsoluteSizeSpan(UiUtils.dpToPx(context, 11f)),
                    pos,
                    mysp.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                holder.rentView.text = mysp
            } else {
                holder.rentView.text = rentStr
            }

            // Only the exact string "1" shows the hot tag. INVISIBLE keeps the tag's space, so the
            // card layout does not shift between hot and normal entries.
            if (shopInfo.isHot == "1")
                holder.hotTagView.visibility = View.VISIBLE
            else
                holder.hotTagView.visibility = View.INVISIBLE

            // Unlike the transfer card, this one also passes day_time to the detail screen as
            // update_date.
            holder.contentView.setOnClickListener {
                val intent = Intent(context, TransferInOrderDetailActivity::class.java)
                intent.putExtra("shopID", shopInfo.id)
                intent.putExtra("update_date", shopInfo.day_time)
                context.startActivity(intent)
                (context as AppCompatActivity).overridePendingTransition(
                    R.anim.anim_right_in,
                    R.anim.anim_alpha
                )
            }
        }
    }

    /**
     * Types 1 and 2 inflate their card layouts. Any other type, in practice 3, gets a holder
     * wrapping an empty View with no content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                return HomeShopTransferVh(
                    LayoutInflater.from(context).inflate(
                        R.layout.v2_item_home_transfer_shop,
                        parent,
                        false
                    )
                )
            }
            2 -> {
                return HomeShopFindVh(
                    LayoutInflater.from(context)
                        .inflate(R.layout.fragment_order_list_transfer_in_item, parent, false)
                )
            }
        }
        return object : RecyclerView.ViewHolder(View(context)) {}
    }

    /**
     * Holds the transfer-out card's views, looked up once per inflated layout. Each id must exist
     * in v2_item_home_transfer_shop, or assigning the null lookup to these non-null properties
     * throws when the holder is created.
     */
    class HomeShopTransferVh(v: View) : RecyclerView.ViewHolder(v) {
        val imageView: ImageView = v.findViewById(R.id.iv_transfer_shop)
        val descView: TextView = v.findViewById(R.id.tv_transfer_shop_desc)
        val dateView: TextView = v.findViewById(R.id.tv_transfer_shop_date)
        val sizeView: TextView = v.findViewById(R.id.tv_transfer_shop_size)
        val rentView: TextView = v.findViewById(R.id.tv_transfer_shop_rent)
        val addressView: TextView = v.findViewById(R.id.tv_transfer_shop_address)
        val jxImageView: ImageView = v.findViewById(R.id.iv_jx)
        val rootView: View = v.findViewById(R.id.itemRootView)
    }

    /**
     * Holds the find-shop card's views from fragment_order_list_transfer_in_item. The same
     * non-null rule applies to each id.
     */
    class HomeShopFindVh(containerView: View) : RecyclerView.ViewHolder(containerView) {
        val contentView: View = containerView.findViewById(R.id.contentView)
        val titleView: TextView = containerView.findViewById(R.id.title)
        val industryView: TextView = containerView.findViewById(R.id.txt_industry)
        val sizeView: TextView = containerView.findViewById(R.id.txt_size)
        val rentView: TextView = containerView.findViewById(R.id.txt_rent)
        val areaView: TextView = containerView.findViewById(R.id.txt_area)
        val dateView: TextView = containerView.findViewById(R.id.date)
        val hotTagView: TextView = containerView.findViewById(R.id.tv_hot_tag)
    }
}
