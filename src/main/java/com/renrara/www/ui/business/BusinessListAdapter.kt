/*
 * Binds business rows to a RecyclerView, showing a single empty-state row while the list is empty.
 * The activity feeds rows through updateItems, and each row shows a name, two images, an
 * investment figure and keyword tags. The consult button is handed back to the owner through
 * ConsultListener, while tapping the row itself opens BrandDetailsActivity with the business id.
 */
package com.renrara.www.ui.business

import android.content.Context
import android.content.Intent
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

import com.renrara.www.R
import com.renrara.www.bean.BusinessBean
import com.renrara.www.ui.brand.BrandDetailsActivity
import com.renrara.www.views.FlowLayout

import com.renrara.www.common.url
import app.util.UiUtils

class BusinessListAdapter(
    private val context: Context,
    lists: ArrayList<BusinessBean>,
    private val listener: ConsultListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the same list object passed to the constructor; updateItems changes it in place, and
     * callers can read it but not swap it.
     */
    var items: ArrayList<BusinessBean> = lists
        private set


    interface ConsultListener {
        fun onConsult(info: BusinessBean)
    }

    /**
     * With replace the old rows are cleared before the new ones are added, so an empty reply to a
     * refresh leaves the empty-state row; otherwise rows are appended. Every row is redrawn either
     * way.
     */
    fun updateItems(tempList: List<BusinessBean>, replace: Boolean) {
        if (replace) {
            items.clear()
        }
        items.addAll(tempList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty list still reports one item, the empty-state row built for view type 0.
        return if (items.size == 0) 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 means the empty-state row and type 1 a business row; the type depends on whether
        // the list is empty, not on position.
        return if (items.size == 0) 0 else {
            1
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty-state holder has nothing to bind, so it is skipped.
        if (holder !is InfoViewHolder) return
        val info = items[position] ?: return
        info.run {
            // Null fields leave the view as it was, so a recycled holder can still show the
            // previous row's name or images.
            name?.run { holder.titleView.text = this }
            thumb_img?.run { holder.thumbImage.url(this) }
            large_img?.run { holder.shopIcon.url(this) }
            investment?.let {
                // The text from the first 万 to the end is shrunk to 11dp. For example "50万元" gets
                // the span from index 2 to 4, so only "万元" is smaller; text without 万 is set as
                // is.
                val index = it.indexOf("万")
                if (index != -1) {
                    val spannableString = SpannableStringBuilder(it)
                    spannableString.setSpan(
                        AbsoluteSizeSpan(UiUtils.dpToPx(context, 11f)),
                        index,
                        spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.investmentView.text = spannableString
                } else {
                    holder.investmentView.text = it
                }
            }

            // A null keyword list is passed as empty so the tag layout still gets a list.
            holder.flowLayout.setDatas1(keywords ?: arrayListOf())
            holder.consultButton.setOnClickListener { listener?.onConsult(this) }
            // The cast requires the adapter's context to be an AppCompatActivity; the slide-in
            // transition is applied right after the details screen starts.
            holder.rootView.setOnClickListener {
                context.startActivity(
                    Intent(
                        context,
                        BrandDetailsActivity::class.java
                    ).apply {
                        putExtra("id", id)
                    }
                )
                (context as AppCompatActivity).overridePendingTransition(
                    R.anim.anim_right_in,
                    R.anim.anim_alpha
                )
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) object :
            RecyclerView.ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.fragment_order_list_empty, parent, false)
            ) {} else InfoViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.fragment_invest_business_list_item, parent, false)
        )
    }

    /**
     * Looks up every row view once when the holder is made, so binding does no view lookups.
     */
    class InfoViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView) {
        val rootView: View = containerView.findViewById(R.id.root)
        val shopIcon: ImageView = containerView.findViewById(R.id.shop_icon)
        val thumbImage: ImageView = containerView.findViewById(R.id.iv_business_thumb)
        val titleView: TextView = containerView.findViewById(R.id.title)
        val investmentView: TextView = containerView.findViewById(R.id.jine)
        val consultButton: TextView = containerView.findViewById(R.id.bt_consult)
        val flowLayout: FlowLayout = containerView.findViewById(R.id.businessFlowLayout)
    }


}
