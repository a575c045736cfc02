package com.renrara.www.ui.order

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.bean.http.OrderDetailObject
import image.ImageLoader

/**
 * Plain list of orders (browsing history); the empty list gives a single placeholder row. A tap
 * opens the transfer detail when data_type is "transfer_shop", otherwise the find-shop detail.
 */
class ListOrdersAdapter(
    private val context: FragmentActivity,
    val items: ArrayList<OrderDetailObject>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * clear true replaces the contents; false appends after the current items.
     */
    fun addItems(tempList: List<OrderDetailObject>, clear: Boolean) {
        if (clear) {
            items.clear()
        }
        items.addAll(tempList)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (items.size == 0) 1 else items.size

    override fun getItemViewType(position: Int): Int = if (items.size == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.fragment_order_list_empty, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }
        val view = LayoutInflater.from(context).inflate(R.layout.item_list_order, parent, false)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is OrderViewHolder) return
        val item = items[position]
        ImageLoader.load(holder.shopIcon, item.image ?: "", UiUtils.dpToPx(context, 5f))
        holder.titleView.text = item.title
        holder.industryView.text = item.formattedFinalIndustry
        holder.sizeView.text = item.formattedSize
        holder.rentView.text = item.formattedRent
        holder.areaView.text = item.formattedFinalLocationNode
        holder.dateView.text = item.day_time
        holder.layout.setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                val target = if (item.data_type == "transfer_shop") TransferOutOrderDetailActivity::class.java
                else TransferInOrderDetailActivity::class.java
                val intent = Intent(context, target)
                intent.putExtra("shopID", "${item.shopID}")
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
            }
        }
    }

    class OrderViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        val layout: View = containerView.findViewById(R.id.layout)
        val shopIcon: ImageView = containerView.findViewById(R.id.shop_icon)
        val titleView: TextView = containerView.findViewById(R.id.title)
        val industryView: TextView = containerView.findViewById(R.id.industry)
        val sizeView: TextView = containerView.findViewById(R.id.size)
        val rentView: TextView = containerView.findViewById(R.id.rent)
        val areaView: TextView = containerView.findViewById(R.id.area)
        val dateView: TextView = containerView.findViewById(R.id.date)
    }
}
