/*
 * Shows the user's released brand entries in a RecyclerView, with a single empty-state row when
 * the list is empty. Each row shows the image, name, investment, category with store count and a
 * review-status label, and a tap on it is forwarded to the onItemClick callback. A check icon on
 * each row toggles the bean's isChecked flag and its id in selectedIds, and every toggle posts the
 * selection plus an all-selected flag on the LiveDataBus event channel. The data list is the
 * ArrayList the caller passes in, and updateData changes it in place.
 */
package com.renrara.www.ui.brand

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.bean.BrandJoinedListBean
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.tools.LiveDataBus
import config.AppConfig
import image.ImageLoader

class BrandReleaseAdapter(
    private val mContext: Context,
    private val datas: ArrayList<BrandJoinedListBean>,
    private val onItemClick: (BrandJoinedListBean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Controls whether check icons are visible; every bind reads it.
     */
    private var selectable: Boolean = false
    /**
     * Ids of checked beans as strings, in the order they were checked; posted as the event data.
     */
    private var selectedIds: ArrayList<String> = arrayListOf()

    /**
     * With reset the shared list is cleared first; without it the items are appended, as when
     * loading the next page. The whole list is redrawn either way.
     */
    fun updateData(data: List<BrandJoinedListBean>, reset: Boolean) {
        if (reset) datas.clear()
        datas.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so changes to it show on screen after the next notify call.
     */
    fun getItems(): ArrayList<BrandJoinedListBean> {
        return datas
    }

    override fun getItemCount(): Int {
        // An empty list still reports one item so the empty layout gets a row; getItemViewType
        // returns 0 for it.
        return if (datas.size == 0) 1 else datas.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (datas.size == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty-state holder has nothing to bind, so only real rows are filled in.
        if (holder is BrandReleaseVh) {
            val data = datas[position]
            ImageLoader.loadImage(holder.image, data.large_img, UiUtils.dpToPx(mContext, 5f))
            holder.title.setText(data.name)
            holder.price.text = "￥" + data.investment
            holder.cate.text = data.cate_name + "    " + data.store_num + "家门店"
            if (selectable) {
                holder.checkBox.visibility = View.VISIBLE
            } else {
                holder.checkBox.visibility = View.GONE
            }
            if (data.isChecked) {
                holder.checkBox.setImageResource(R.mipmap.selection)
            } else {
                holder.checkBox.setImageResource(R.mipmap.unchecked)
            }
            // Every property of hot is set on each bind because holders are reused, and a label's
            // style must not carry over from another row.
            holder.authentication.visibility = View.GONE
            holder.hot.visibility = View.VISIBLE
            holder.hot.setBackgroundResource(0)
            holder.hot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            holder.hot.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // Any is_check value other than "0" or "1", including null, falls through to the last
            // branch.
            if (data.is_check == "0") {
                holder.hot.text = "待审核"
                holder.hot.setTextColor(Color.parseColor("#FF2929"))
            } else if (data.is_check == "1") {
                holder.hot.text = "发布中"
                holder.hot.setTextColor(ContextCompat.getColor(this@BrandReleaseAdapter.mContext, R.color.appMain))
            } else {
                holder.hot.text = "不通过"
                holder.hot.setTextColor(Color.parseColor("#FF2929"))
            }

            // The listeners capture this bind's bean and position; notifyItemChanged rebinds the
            // row and replaces them.
            holder.checkBox.setOnClickListener { onItemCheckClick(data, this, position, it) }
            holder.itemViewChild.setOnClickListener { onItemClickListener(this, data, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view: View = LayoutInflater.from(mContext).inflate(R.layout.fragment_order_list_empty, parent, false)
            return object : RecyclerView.ViewHolder(view) {
            }
        } else {
            val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_brand_release, parent, false)
            return BrandReleaseVh(view)
        }
    }

    class BrandReleaseVh(v: View) : RecyclerView.ViewHolder(v) {
        val image: ImageView
        val title: TextView
        val price: TextView // 钱
        val cate: TextView // 分类
        val authentication: TextView
        val hot: TextView
        val checkBox: ImageView // 选中

        val itemViewChild: View

        init {
            image = v.findViewById(R.id.iv_release_brand)
            title = v.findViewById(R.id.tv_brand_list_title)
            price = v.findViewById(R.id.tv_brand_list_price)
            cate = v.findViewById(R.id.tv_brand_list_cate)
            authentication = v.findViewById(R.id.tv_brand_list_authentication)
            hot = v.findViewById(R.id.tv_brand_list_hot)
            checkBox = v.findViewById(R.id.ivCheck)

            itemViewChild = v.findViewById(R.id.itemView)
        }
    }

    /**
     * With 3 items and two already checked, checking the third makes selectedIds.size 3, equal to
     * datas.size, so the message is "true"; unchecking any of them then sends "false".
     */
    private fun onItemCheckClick(bean: BrandJoinedListBean, adapter: BrandReleaseAdapter, position: Int, it: View) {
        if (bean.isChecked) {
            bean.isChecked = false
            adapter.selectedIds.remove(bean.id.toString())
        } else {
            bean.isChecked = true
            adapter.selectedIds.add(bean.id.toString())
        }
        adapter.notifyItemChanged(position) // 局部刷新
        // getEventBus may return null, and then no event is posted; the data passed is the
        // selectedIds list itself.
        val event = LiveDataBus.holder.instance().getEventBus(AppConfig.settings.eventKey())
        event?.postValue(
            ApiBaseResponse(
                1,
                if (adapter.selectedIds.size == adapter.datas.size) "true" else "false",
                adapter.selectedIds
            )
        )
    }

    /**
     * Forwards the bean bound to this row to the callback given in the constructor.
     */
    private fun onItemClickListener(adapter: BrandReleaseAdapter, bean: BrandJoinedListBean, it: View) {
        adapter.onItemClick(bean)
    }
}
