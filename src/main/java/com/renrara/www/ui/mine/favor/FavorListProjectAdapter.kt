/*
 * Shows a user's favourited projects in a RecyclerView, with an optional multi-select mode.
 * Selection is held twice: in each item's isChecked flag and in selectList as shopID strings.
 * selectAll, a single checkbox toggle and clearSelection each post an ApiBaseResponse on the
 * LiveDataBus channel keyed by AppConfig.appSettings.busKey(), and the code 0, 1 or 2 tells
 * listeners which action happened. An empty list shows one placeholder row, and tapping a real row
 * opens ProjectDetailActivity.
 */
package com.renrara.www.ui.mine.favor

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import com.renrara.www.R
import com.renrara.www.bean.http.ProjectDetailObject
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.tools.LiveDataBus
import com.renrara.www.ui.project.ProjectDetailActivity
import config.AppConfig
import image.ImageLoader

/**
 * context must be an AppCompatActivity, because the row click casts it to one to set the
 * transition animation. dataList is changed in place by updateData.
 */
class FavorListProjectAdapter(private val context: Context, val dataList: ArrayList<ProjectDetailObject>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectMode = false
    /**
     * Holds the shopID strings of checked items and must stay in step with the items' isChecked
     * flags.
     */
    private val selectList = ArrayList<String>()

    /**
     * With isRemove true the list is replaced, for example on a refresh, and the selection is
     * dropped. With false the new items are appended. Nothing is posted to the bus here.
     */
    fun updateData(tempList: List<ProjectDetailObject>, isRemove: Boolean) {
        if (isRemove) {
            dataList.clear()
            selectList.clear()
        }
        dataList.addAll(tempList)
        notifyDataSetChanged()
    }

    /**
     * With all set to true, a list of 3 items leaves 3 ids in selectList. With false, selectList
     * ends empty. Either way it posts code 0.
     */
    fun selectAll(all: Boolean) {
        selectList.clear()
        for (item in dataList) {
            item.isChecked = all
            if (all) {
                selectList.add(item.shopID.toString())
            }
        }
        notifyDataSetChanged()
        LiveDataBus.LiveDataBusHolder.getInstance()
            .getLiveData<ApiBaseResponse<ArrayList<String>>>(AppConfig.appSettings.busKey())?.postValue(
                ApiBaseResponse(
                    0,
                    "优质项目",
                    selectList
                )
            )
    }

    /**
     * Entering or leaving select mode unchecks every item and empties selectList without posting
     * to the bus, so listeners keep their last state.
     */
    fun setSelectMode(selectable: Boolean) {
        selectMode = selectable
        selectList.clear()
        for (item in dataList) {
            item.isChecked = false
        }
        notifyDataSetChanged()
    }

    // An empty list still shows one row: the empty-state placeholder
    override fun getItemCount(): Int {
        return if (dataList.size == 0) {
            1
        } else {
            dataList.size
        }
    }

    /**
     * Type 1 is used for real rows, and type 0 only when the list is empty, matching the single
     * placeholder row. onCreateViewHolder branches on these exact values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList.isNotEmpty()) {
            1
        } else {
            0
        }
    }

    /**
     * Empties only selectList and posts code 2. The items' isChecked flags and the bound views are
     * left unchanged.
     */
    fun clearSelection() {
        selectList.clear()
        LiveDataBus.LiveDataBusHolder.getInstance()
            .getLiveData<ApiBaseResponse<ArrayList<String>>>(AppConfig.appSettings.busKey())?.postValue(
                ApiBaseResponse(
                    2,
                    "优质项目",
                    selectList
                )
            )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FavorProjectViewHolder -> {
                // Only FavorProjectViewHolder rows get here, and those exist only when dataList is
                // non-empty, so the index is in range.
                val info = dataList[position]
                ImageLoader.load(holder.shopIcon, info.theme_img ?: "")
                holder.title.text = info.title
                holder.industryLabel.text = info.category_end
                holder.area.text = info.shop_address
                holder.date.text = info.update_time

                if (selectMode) {
                    holder.checkBox.visibility = View.VISIBLE
                } else {
                    holder.checkBox.visibility = View.GONE
                }
                if (info.isChecked) {
                    holder.checkBox.setImageResource(R.mipmap.selection)
                } else {
                    holder.checkBox.setImageResource(R.mipmap.unchecked)
                }
                // Toggles this item in both the flag and selectList, then redraws the row using
                // the position captured at bind time. The message is "true" only when every row is
                // selected: 2 of 3 gives "false", 3 of 3 gives "true".
                holder.checkBox.setOnClickListener {
                    if (info.isChecked) {
                        info.isChecked = false
                        selectList.remove(info.shopID.toString())
                    } else {
                        info.isChecked = true
                        selectList.add(info.shopID.toString())
                    }
                    notifyItemChanged(position)
                    LiveDataBus.LiveDataBusHolder.getInstance()
                        .getLiveData<ApiBaseResponse<ArrayList<String>>>(AppConfig.appSettings.busKey())?.postValue(
                            ApiBaseResponse(
                                1,
                                if (selectList.size == dataList.size) "true" else "false",
                                selectList
                            )
                        )
                }

                // Both labels are made visible first because a recycled row may have had them
                // hidden. is_join takes the first slot when it is longer than one character, and
                // is_trainee takes the next free slot. For example, an empty is_join with
                // is_trainee "AB" shows "AB" in label and hides label2.
                holder.label.visibility = View.VISIBLE; holder.label2.visibility = View.VISIBLE
                if (info.is_join.length > 1) {
                    holder.label.text = info.is_join
                    if (info.is_trainee.length > 1) {
                        holder.label2.text = info.is_trainee
                    } else {
                        holder.label2.visibility = View.GONE
                    }
                } else {
                    if (info.is_trainee.length > 1) {
                        holder.label.text = info.is_trainee
                    } else {
                        holder.label.visibility = View.GONE
                    }
                    holder.label2.visibility = View.GONE
                }

                holder.itemLayout.setOnClickListener {
                    // The detail screen opens only when CommonUtils.isClickAllowed() returns true.
                    // The shopId extra carries info.shopID.
                    if (CommonUtils.isClickAllowed()) {
                        val intent = Intent(context, ProjectDetailActivity::class.java)
                        intent.putExtra("shopId", info.shopID)
                        context.startActivity(intent)
                        (context as AppCompatActivity).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Any viewType other than 1 inflates the empty-state layout into an anonymous holder that
     * onBindViewHolder leaves untouched.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.fragment_project_item, parent, false)
            FavorProjectViewHolder(view)
        } else {
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.fragment_order_list_empty, parent, false)
            ) {}
        }
    }

    /**
     * Looks up the row's views once per holder, so binding only sets their content.
     */
    class FavorProjectViewHolder(containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        val itemLayout = containerView.findViewById<View>(R.id.item_layout)
        val shopIcon = containerView.findViewById<ImageView>(R.id.shop_icon)
        val title = containerView.findViewById<TextView>(R.id.title)
        private val subTitle = containerView.findViewById<TextView>(R.id.sub_title)
        val industryLabel = containerView.findViewById<TextView>(R.id.industry_lable)
        val area = containerView.findViewById<TextView>(R.id.area)
        val date = containerView.findViewById<TextView>(R.id.date)
        val label = containerView.findViewById<TextView>(R.id.lable)
        val label2 = containerView.findViewById<TextView>(R.id.lable2)
        val checkBox = containerView.findViewById<ImageView>(R.id.ivCheck)
    }
}
