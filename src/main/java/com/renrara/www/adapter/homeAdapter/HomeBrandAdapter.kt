/*
 * Shows the joined-brand list as a single-column vlayout section. Each row binds a
 * BrandJoinedListBean into a HomeBrandVh, and tapping a row opens BrandDetailsActivity with the
 * brand id. updateData is the only method here that changes the list, and it redraws the whole
 * section afterwards.
 */
package com.renrara.www.adapter.homeAdapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.renrara.www.R
import com.renrara.www.bean.BrandJoinedListBean
import com.renrara.www.ui.brand.BrandDetailsActivity

import com.alibaba.android.vlayout.layout.LinearLayoutHelper

import app.util.CommonUtils
import app.util.UiUtils
import image.ImageLoader

/**
 * brandList is the caller's own ArrayList, so the clears and appends in updateData are visible
 * through the caller's reference too.
 */
class HomeBrandAdapter constructor(
    private val context: FragmentActivity,
    private val brandList: ArrayList<BrandJoinedListBean>
) : DelegateAdapter.Adapter<HomeBrandAdapter.HomeBrandVh>() {

    override fun onCreateLayoutHelper(): LayoutHelper {
        //竖向线性布局
        val layoutHelper = LinearLayoutHelper()
        // The 50dp bottom margin leaves space after the last brand row. The sides are 15dp, and
        // rows are 10dp apart.
        layoutHelper.setMargin(
            UiUtils.dpToPx(context, 15f),
            0,
            UiUtils.dpToPx(context, 15f),
            UiUtils.dpToPx(context, 50f)
        )
        layoutHelper.setDividerHeight(UiUtils.dpToPx(context, 10f))
        return layoutHelper
    }

    override fun onBindViewHolder(hv: HomeBrandVh, position: Int) {
        val item = brandList[position]
        ImageLoader.loadRoundImage(hv.brandImage, item.large_img, UiUtils.dpToPx(context, 5f))
        hv.titleView.text = item.name

        // The price shows only when investment is non-null and non-empty. A value containing any
        // digit gets a "￥" prefix, so "5-10" becomes "￥5-10", while text without digits is shown
        // unchanged. GONE removes the price's space when there is none.
        if (item.investment != null && item.investment?.length != 0) {
            hv.priceView.visibility = View.VISIBLE
            val str =
                if (CommonUtils.containsDigit(item.investment.toString())) "￥" + item.investment else item.investment.toString()
            hv.priceView.text = str
        } else {
            hv.priceView.visibility = View.GONE
        }
        // With an empty cate_name, the category and its four-space separator are dropped, leaving
        // only the store count and its suffix.
        if (item.cate_name.length > 0)
            hv.cateView.text = item.cate_name + "    " + item.store_num + "家门店"
        else
            hv.cateView.text = item.store_num + "家门店"

        // The hot and auth badges appear only for the exact string "1". Both use GONE, so a hidden
        // badge takes no space.
        if (item.is_hot == "1")
            hv.hotView.visibility = View.VISIBLE
        else
            hv.hotView.visibility = View.GONE

        if (item.is_auth == "1")
            hv.authView.visibility = View.VISIBLE
        else
            hv.authView.visibility = View.GONE
        hv.rootView.setOnClickListener {
            val intent = Intent(context, BrandDetailsActivity::class.java)
            intent.putExtra("id", item.id)
            context.startActivity(intent)
            // context is typed as FragmentActivity, so the transition call needs no cast.
            context.overridePendingTransition(
                R.anim.anim_right_in,
                R.anim.anim_alpha
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBrandVh {
        return HomeBrandVh(
            LayoutInflater.from(context).inflate(R.layout.item_brand_infor, parent, false)
        )
    }

    /**
     * When isRefresh is true, the list is replaced; when false, addList is appended after the
     * existing rows. Either way, notifyDataSetChanged redraws every row, not just the changed
     * range.
     */
    fun updateData(addList: List<BrandJoinedListBean>, isRefresh: Boolean) {
        if (isRefresh) {
            brandList.clear()
        }
        brandList.addAll(addList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = brandList.size

    class HomeBrandVh(v: View) : RecyclerView.ViewHolder(v) {
        val brandImage: ImageView = v.findViewById(R.id.iv_brand)
        val titleView: TextView = v.findViewById(R.id.tv_brand_list_title)
        val priceView: TextView = v.findViewById(R.id.tv_brand_list_price)
        val cateView: TextView = v.findViewById(R.id.tv_brand_list_cate)
        val authView: TextView = v.findViewById(R.id.tv_brand_list_authentication)
        val hotView: TextView = v.findViewById(R.id.tv_brand_list_hot)
        val rootView: View = v.findViewById(R.id.root)
    }
}
