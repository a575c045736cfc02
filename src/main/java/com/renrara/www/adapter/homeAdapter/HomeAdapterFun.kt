/*
 * Supplies a vlayout delegate section of home navigation cells laid out in a four-column grid.
 * setDatas replaces the whole list and refreshes. onCreateViewHolder builds each cell in code as a
 * FrameLayout holding a label and a full-size image, and DelegateFunVh finds those children by the
 * fixed ids in the companion object. onBindViewHolder fills both views from the bean and sets a
 * click handler on the label that opens a native screen or a web page, depending on jump_type and
 * jump_view.
 */
package com.renrara.www.adapter.homeAdapter

import android.content.Intent
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.renrara.www.R
import com.renrara.www.bean.HomeNavigationChildBean
import com.renrara.www.common.url
import app.util.UiUtils
import com.renrara.www.ui.info.WebViewActivity
import com.renrara.www.ui.order.NewSuccessOrdersActivity
import com.renrara.www.ui.order.NewTransferInOrdersActivity
import com.renrara.www.ui.order.NewTransferOutOrdersActivity

class HomeAdapterFun(var mContext: FragmentActivity) :
    DelegateAdapter.Adapter<HomeAdapterFun.DelegateFunVh>() {
    /**
     * Beans bound by adapter position; only setDatas changes this list.
     */
    private val datas = arrayListOf<HomeNavigationChildBean>()

    fun setDatas(l: List<HomeNavigationChildBean>) {
        // The items of l are copied in, so later changes to the caller's list are not shown until
        // setDatas is called again; an empty list leaves the section with zero cells.
        datas.clear()
        datas.addAll(l)
        this.notifyDataSetChanged()
    }

    companion object {
        /**
         * These ids are set on views created in code so DelegateFunVh can find them with
         * findViewById, so each id must match its assignment in onCreateViewHolder.
         */
        private const val VIEW_ID_Fun_1 = 30001
        private const val VIEW_ID_Fun_2 = 30002
    }

    class DelegateFunVh(v: View) : RecyclerView.ViewHolder(v) {
        val tv = v.findViewById<TextView>(VIEW_ID_Fun_1)
        val iv = v.findViewById<ImageView>(VIEW_ID_Fun_2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateFunVh {
        val layout = FrameLayout(mContext)
        // The cell fills its column; the height is always 90dp, converted to pixels.
        layout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(mContext, 90f))

        // The label has no explicit layoutParams, so addView gives it the FrameLayout default of
        // filling the cell.
        val textView = TextView(mContext).apply {
            id = VIEW_ID_Fun_1
            // The top padding is 10 raw pixels, not dp, so its size on screen depends on screen
            // density.
            setPadding(0, 10, 0, 0)
            gravity = Gravity.CENTER_HORIZONTAL
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack))
        }

        val imageView = ImageView(mContext).apply {
            id = VIEW_ID_Fun_2
            // The image fills the whole cell, and FIT_XY stretches it to those bounds without
            // keeping its aspect ratio.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_XY
        }

        textView.also { layout.addView(it) }
        // The image is added after the label, so the FrameLayout draws it above the label.
        imageView.also { layout.addView(it) }
        return DelegateFunVh(layout)
    }

    override fun onBindViewHolder(holder: DelegateFunVh, position: Int) {
        val bean = datas[position]
        bean.run {
            holder.tv.text = name
            holder.iv.url("${img}")
            // A new listener is set on every bind, so a reused holder always captures the bean at
            // its current position.
            holder.tv.setOnClickListener {
                // When jump_type is "1", jump_view selects the native screen, and a jump_view
                // matching no branch starts nothing. When it is "2", WebViewActivity is opened
                // with jump_param under "url". Any other jump_type starts no activity.
                if (bean.jump_type == "1") {
                    //原生
                    when (bean.jump_view) {
                        "transfer_list" -> {//公司转让
                            val intent =
                                Intent(mContext, NewTransferOutOrdersActivity::class.java)
                            mContext.startActivity(intent)
                        }
                        "shop_success" -> {
                            val intent = Intent(mContext, NewSuccessOrdersActivity::class.java).apply {
                                // The success-orders screen is opened with the extra "from" set to
                                // "1".
                                putExtra("from", "1")
                            }
                            mContext.startActivity(intent)
                        }
                        "find_list" -> {//寻店找商圈
                            val intent =
                                Intent(mContext, NewTransferInOrdersActivity::class.java)
                            mContext.startActivity(intent)
                        }
                    }
                } else if (bean.jump_type == "2") {
                    //webview
                    val intent = Intent(mContext, WebViewActivity::class.java)
                    intent.putExtra("url", bean.jump_param)
                    mContext.startActivity(intent)
                }
                // This transition override runs after every click, including clicks where no
                // activity was started.
                mContext.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Four columns with 15dp above and below the section and an 8dp horizontal gap. With
        // autoExpand off, a last row holding fewer than four items is not stretched to fill the
        // row.
        return GridLayoutHelper(4).apply {
            setMarginBottom(UiUtils.dpToPx(mContext, 15f))
            setMarginTop(UiUtils.dpToPx(mContext, 15f))
            setHGap(UiUtils.dpToPx(mContext, 8f))
            setAutoExpand(false)
        }
    }
}
