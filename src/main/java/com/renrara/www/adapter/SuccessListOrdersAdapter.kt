/*
 * Lists completed orders and, when none are loaded, shows a single empty-state row instead.
 * getItemCount and getItemViewType both depend on whether dataList is empty, so onCreateViewHolder
 * inflates either the empty layout or order rows, and onBindViewHolder fills only
 * SuccessViewHolder rows. Tapping an order opens its transfer-out detail screen, passing the
 * order's shopID.
 */
package com.renrara.www.adapter

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.ui.order.TransferOutOrderDetailActivity
import image.ImageLoader
import app.util.UiUtils

class SuccessListOrdersAdapter(private val context: Context, val dataList: ArrayList<OrderDetailObject>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Appends after the existing orders unless isClean clears them first; the full list is redrawn
     * either way.
     */
    fun updateData(tempList: List<OrderDetailObject>, isClean: Boolean) {
        if (isClean) {
            dataList.clear()
        }
        dataList.addAll(tempList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty list still yields one row so the empty layout has a place to appear.
        return if (dataList.size == 0) {
            1
        } else dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, not on position: 0 means the empty
        // row, 1 an order row.
        if (dataList.size > 0) {
            return 1
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty-state holder is skipped, so dataList is never indexed while it is empty.
        if (holder !is SuccessViewHolder) {
            return
        }
        dataList[position]?.let {
            ImageLoader.url(holder.ivSuccess, it.image, UiUtils.dpToPx(context, 2f))
            holder.nameView.text = it.title
            holder.sizeView.text = it.formattedFinalIndustry + "-" + it.formattedSize
            // A rent of "0" or an empty string shows fixed text; otherwise the amount is followed
            // by rentName in smaller text.
            if (it.rent == "0" || it.rent == "") {
                holder.rentView.text = Html.fromHtml("</small>面议</samll>")
            } else {
                holder.rentView.text = Html.fromHtml(it.rent + "<small><small>" + it.rentName + "</small></samll>")
            }
            holder.areaView.text = it.area_point_str
            holder.dateView.text = it.day_time.toString()
            holder.rootView.setOnClickListener { v ->
                val intent = Intent(context, TransferOutOrderDetailActivity::class.java)
                // The detail screen gets shopID and the source marker "Success".
                intent.putExtra("shopID", it.shopID)
                intent.putExtra("from", "Success")
                // After starting the activity, the context is cast to AppCompatActivity to set the
                // transition, so the adapter must be given one.
                context.startActivity(intent)
                (context as AppCompatActivity).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            // attachToRoot is false so RecyclerView adds the row itself while parent still
            // supplies the layout params.
            val view = LayoutInflater.from(context).inflate(R.layout.v2_item_success, parent, false)
            return SuccessViewHolder(view)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_order_list_empty, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    class SuccessViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val rootView = v.findViewById<View>(R.id.successRootView)
        val ivSuccess = v.findViewById<ImageView>(R.id.iv_success)
        val nameView = v.findViewById<TextView>(R.id.tv_success_name)
        val areaView = v.findViewById<TextView>(R.id.tv_success_area)
        val dateView = v.findViewById<TextView>(R.id.tv_success_date)
        val rentView = v.findViewById<TextView>(R.id.tv_success_rent)
        val sizeView = v.findViewById<TextView>(R.id.tv_success_size)

    }
}
