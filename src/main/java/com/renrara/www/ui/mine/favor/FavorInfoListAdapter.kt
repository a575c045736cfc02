/*
 * Shows favourited info items in a RecyclerView, with a placeholder row when the list is empty, an
 * edit mode that reveals check icons, and taps that open a detail screen. Selection is kept in two
 * places: each InfoItem's isChecked flag drives its icon, and selectedIds holds the checked items'
 * ids as strings. Selection changes from the check icon, selectAll and clearSelection each post an
 * ApiBaseResponse with code 1, 0 or 2 to the LiveDataBus channel keyed by
 * AppConfig.AppSettings.busKey(), carrying selectedIds. setEditMode, and addInfos with clear set,
 * empty the id list.
 */
package com.renrara.www.ui.mine.favor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.bean.InfoItem
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.tools.LiveDataBus
import com.renrara.www.ui.info.NewInfoDetailActivity
import config.AppConfig
import image.ImageLoader
import app.util.UiUtils

class FavorInfoListAdapter(mContext: Context, lists: ArrayList<InfoItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var context: Context? = null
    private var editMode = false
    var infoList: ArrayList<InfoItem> = ArrayList()
    private val selectedIds = ArrayList<String>()


    init {
        context = mContext
        infoList = lists
    }

    /**
     * With clear false, new items are appended and the current selection is kept; with clear true,
     * both the items and the selected ids are dropped first.
     */
    fun addInfos(tempList: List<InfoItem>, clear: Boolean) {
        if (clear) {
            infoList.clear()
            selectedIds.clear()
        }
        infoList.addAll(tempList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty list still reports one row so the empty-state layout can be shown;
        // getItemViewType returns 0 for that row and 1 for real items.
        return if (infoList.size == 0) {
            1
        } else {
            infoList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (infoList.size == 0) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val noDataView =
                LayoutInflater.from(context).inflate(R.layout.fragment_order_list_empty, parent, false)
            object : RecyclerView.ViewHolder(noDataView) {}
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.fragment_favor_info_item, parent, false)
            InfoViewHolder(view)
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InfoViewHolder) {
            val info = infoList[position]
            holder.titleText.text = info.title
            holder.dateText.text = info.date
            holder.pageViewsText.text = info.pageViews.toString()

            ImageLoader.load(holder.icon, info.image ?: "", UiUtils.dpToPx(context!!, 5f))
            holder.checkIcon.visibility = if (editMode) View.VISIBLE else View.GONE
            // The icon follows the item's own isChecked flag, so a recycled holder shows the right
            // state when it is rebound.
            holder.checkIcon.setImageResource(if (info.isChecked) R.mipmap.selection else R.mipmap.unchecked)

            holder.checkIcon.setOnClickListener {
                if (info.isChecked) {
                    info.isChecked = false
                    selectedIds.remove(info.infoID.toString())
                } else {
                    info.isChecked = true
                    selectedIds.add(info.infoID.toString())
                }
                notifyItemChanged(position)
                LiveDataBus.bus().channel(AppConfig.AppSettings.busKey())
                    ?.postValue(
                        ApiBaseResponse(
                            1,
                            when (selectedIds.size == infoList.size) {
                                true -> "true"
                                false -> "false"
                            },
                            selectedIds
                        )
                    )
            }

            holder.itemLayout.setOnClickListener {
                val i = Intent(context, NewInfoDetailActivity::class.java)
                i.putExtra("url", info.jump_param)
                i.putExtra("article_id", info.infoID)
                i.putExtra("title", info.title)
                i.putExtra("img", info.image)
                context!!.startActivity(i)
                (context as AppCompatActivity).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
            }
        }
    }

    fun setEditMode(edit: Boolean) {
        this.editMode = edit
        // Switching edit mode in either direction unchecks every item and empties selectedIds
        // without posting to the bus.
        selectedIds.clear()
        for (i in infoList) {
            i.isChecked = false
        }
        notifyDataSetChanged()

    }

    fun selectAll(select: Boolean) {
        selectedIds.clear()
        for (i in infoList) {
            i.isChecked = select
            if (select) {
                selectedIds.add(i.infoID.toString())
            }
        }
        notifyDataSetChanged()
        // The bus message uses code 0 here; with select false the id list is empty, so receivers
        // get no selected ids.
        LiveDataBus.bus().channel(AppConfig.AppSettings.busKey())?.postValue(ApiBaseResponse(0, "资讯", selectedIds))
    }

    class InfoViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        val itemLayout: View = containerView.findViewById(R.id.item_layout)
        val icon: ImageView = containerView.findViewById(R.id.icon)
        val titleText: TextView = containerView.findViewById(R.id.title)
        val pageViewsText: TextView = containerView.findViewById(R.id.page_views)
        val dateText: TextView = containerView.findViewById(R.id.data)
        val checkIcon = containerView.findViewById<ImageView>(R.id.ivCheck)

    }

    fun clearSelection() {
        selectedIds.clear()
        // Posts code 2 with the emptied id list.
        LiveDataBus.bus().channel(AppConfig.AppSettings.busKey())?.postValue(ApiBaseResponse(2, "资讯", selectedIds))
    }

}
