/*
 * Shows OrderDetailObject rows, each with a shop image, in a RecyclerView, and shows a single
 * placeholder row when the list is empty. The data flow matches the companion transfer-in adapter:
 * refreshData and removeItem edit the shared list and notify the view, getItemViewType picks
 * placeholder type 0 or item type 1, and onBindViewHolder fills item rows only. Tapping a row or
 * the edit button starts an activity with a String shopID extra. The delete button only reports
 * the item and its bound position through itemClickListener.
 */
package com.renrara.www.ui.mine.relase

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.renrara.www.R
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.ui.order.TransferOutOrderDetailActivity
import com.renrara.www.ui.release.InsertOrUpdateTransferOutOrderActivity

import image.ImageLoader

import app.util.UiUtils

class ReleaseOutAdapter(
    private var context: Activity,
    dataList: ArrayList<OrderDetailObject>,
    private var itemClickListener: (OrderDetailObject, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This references the caller's list directly, so clearing or adding here also changes that
     * list.
     */
    private var items: ArrayList<OrderDetailObject> = dataList

    //添加数据
    fun refreshData(tempList: List<OrderDetailObject>, clearBeforeAdd: Boolean) {
        // With clearBeforeAdd true the list is replaced by tempList; otherwise tempList is
        // appended after the current items.
        if (clearBeforeAdd) {
            items.clear()
        }
        items.addAll(tempList)
        notifyDataSetChanged()
    }


    /**
     * An invalid position makes removeAt throw; the exception is swallowed, and the list and view
     * stay as they were.
     */
    fun removeItem(position: Int) {
        try {
            items.removeAt(position)
            // When the final item is removed, the placeholder keeps the count at 1, which does not
            // match a single-item removal notice, so the whole list is refreshed.
            if (items.isEmpty()) {
                notifyDataSetChanged()
                return
            }
            notifyItemRemoved(position)//删除动画
            // Rebinds every row from the removed index onward so their click lambdas use updated
            // positions. For example, removing index 0 of 3 rebinds from 0 with a count of 2.
            notifyItemRangeChanged(position, items.size)//删除后重新排序
        } catch (e: Exception) {

        }
    }

    /**
     * Returns the backing list itself, not a copy, and never null despite the nullable return
     * type.
     */
    fun getItems(): ArrayList<OrderDetailObject>? {
        return items
    }


    override fun getItemCount(): Int {
        // Zero items still give one row, which is the placeholder.
        return if (items.size == 0) {
            1
        } else {
            items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (items.size == 0) {
            0
        } else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder holder is not a TestViewHolder, so it is skipped and keeps the inflated
        // empty layout.
        when (holder) {
            is TestViewHolder -> {
                items?.get(position)?.let {
                    // A null image is passed as an empty string, together with the pixel value
                    // UiUtils.dpToPx gives for 5f.
                    ImageLoader.load(
                        holder.shopIcon,
                        it.image ?: "",
                        UiUtils.dpToPx(context, 5f)
                    )
                    holder.titleView.text = it.title
                    holder.industryView.text = it.categoryAcreage
                    holder.sizeView.text = it.formattedSize
                    holder.rentView.text = it.formattedRent
                    holder.areaView.text = it.formattedFinalLocationNode
                    holder.dateView.text = it.day_time
                    // Both buttons get their visibility set in every bind because holders are
                    // recycled between items. INVISIBLE keeps each button's space in the layout.
                    if (it.edit_button_visible == 1) {
                        holder.editButton.visibility = View.VISIBLE
                        // Casting context to FragmentActivity throws if the adapter was given any
                        // other Activity.
                        holder.editButton.setOnClickListener { _ ->
                            //跳转订单编辑
                            val intent = Intent(context, InsertOrUpdateTransferOutOrderActivity::class.java)
                            intent.putExtra("shopID", "${it.shopID}")
                            context.startActivity(intent)
                            (context as FragmentActivity).overridePendingTransition(
                                R.anim.anim_right_in,
                                R.anim.anim_alpha
                            )
                        }
                    } else {
                        holder.editButton.visibility = View.INVISIBLE
                    }
                    if (it.delete_button_visible == 1) {
                        holder.deleteButton.visibility = View.VISIBLE
                        // Passes the position captured when this row was bound; the adapter itself
                        // removes nothing here.
                        holder.deleteButton.setOnClickListener { _ ->
                            itemClickListener.invoke(it, position)
                        }
                    } else {
                        holder.deleteButton.visibility = View.INVISIBLE
                    }

                    //跳转详情
                    holder.layout.setOnClickListener { _ ->
                        val intent = Intent(context, TransferOutOrderDetailActivity::class.java)
                        // The string template always sends shopID as a String extra, whatever type
                        // the field has.
                        intent.putExtra("shopID", "${it.shopID}")
                        context.startActivity(intent)
                        (context as FragmentActivity).overridePendingTransition(
                            R.anim.anim_right_in,
                            R.anim.anim_alpha
                        )
                    }
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            0 -> {
                val view: View = LayoutInflater.from(context).inflate(
                    R.layout.fragment_order_list_empty,
                    parent,
                    false
                )
                object : RecyclerView.ViewHolder(view) {}
            }

            else -> {
                // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
                val view: View = LayoutInflater.from(context).inflate(
                    R.layout.fragment_orders_mine_transfer_out_item,
                    parent,
                    false
                )
                return TestViewHolder(view)
            }
        }
    }

    /**
     * Each child view is found once when the holder is created, so binding only assigns values.
     */
    class TestViewHolder(private var containerView: View) : RecyclerView.ViewHolder(containerView) {
        val layout = containerView.findViewById<View>(R.id.layout)
        val shopIcon = containerView.findViewById<ImageView>(R.id.shop_icon)
        val titleView = containerView.findViewById<TextView>(R.id.title)
        val industryView = containerView.findViewById<TextView>(R.id.industry)
        val sizeView = containerView.findViewById<TextView>(R.id.size)
        val rentView = containerView.findViewById<TextView>(R.id.rent)
        val areaView = containerView.findViewById<TextView>(R.id.area)
        val dateView = containerView.findViewById<TextView>(R.id.date)
        val deleteButton = containerView.findViewById<TextView>(R.id.bt_delete)
        val editButton = containerView.findViewById<TextView>(R.id.bt_edit)

    }


}
