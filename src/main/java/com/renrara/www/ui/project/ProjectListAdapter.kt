/*
 * Binds project rows for the list screen and supplies a single empty-state row when there is no
 * data. The item count, the view type and the layout picked in onCreateViewHolder all depend on
 * whether dataList is empty. So an empty list yields one row of type 0 that inflates the empty
 * layout and binds nothing. setData is the only path that changes the list: it replaces it on
 * refresh, appends otherwise, then redraws everything. Tapping a row opens ProjectDetailActivity
 * for that project's shopID.
 */
package com.renrara.www.ui.project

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
import com.renrara.www.bean.http.ProjectDetailObject
import image.ImageLoader
import app.util.UiUtils

/**
 * dataList is the list object the caller passed in, mutated in place, and getDataList hands that
 * same object back.
 */
class ProjectListAdapter(private val mContext: Context, private val dataList: ArrayList<ProjectDetailObject>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	override fun getItemCount(): Int {
		// Reports 1 when empty so the empty-state row is shown; with 3 items it reports 3.
		return if (dataList.size == 0) 1 else dataList.size
	}

	fun setData(tempList: List<ProjectDetailObject>, refresh: Boolean) {
		if (refresh) {
			dataList.clear()
		}
		dataList.addAll(tempList)
		// Redraws every row, which also covers switching between the empty row and real rows.
		notifyDataSetChanged()
	}

	fun getDataList(): ArrayList<ProjectDetailObject> {
		return dataList
	}

	override fun getItemViewType(position: Int): Int {
		// Every position gets the same type, so all rows switch between type 1 and type 0
		// together.
		return if (dataList.isNotEmpty()) 1 else 0
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is RecommendTransferOutViewHolder -> {
				val shopInfo = dataList[position]
				// Corners are rounded by 5dp, converted to pixels for the current device.
				ImageLoader.loadRounded(holder.shopIcon, shopInfo.theme_img, UiUtils.dpToPx(mContext, 5f))
				holder.titleText.text = shopInfo.title
				holder.industryLabel.text = shopInfo.category_end
				holder.subTitleText.text = shopInfo.business
				// The amount passes through Html.fromHtml, so any markup inside invest_money is
				// rendered rather than shown as text.
				holder.moneyText.text = Html.fromHtml("投资" + shopInfo.invest_money)
				// Strings of length 0 or 1 count as absent. When is_join is absent, is_trainee
				// moves into the addLabel slot and trainLabel hides. For example, is_join "" with
				// is_trainee "AB" shows "AB" in addLabel only.
				if (shopInfo.is_join.length > 1) {
					holder.addLabel.text = shopInfo.is_join
					holder.addLabel.visibility = View.VISIBLE
					if (shopInfo.is_trainee.length > 1) {
						holder.trainLabel.visibility = View.VISIBLE
						holder.trainLabel.text = shopInfo.is_trainee
					} else {
						holder.trainLabel.visibility = View.GONE
					}
				} else {
					if (shopInfo.is_trainee.length > 1) {
						holder.addLabel.visibility = View.VISIBLE
						holder.addLabel.text = shopInfo.is_trainee
					} else {
						holder.addLabel.visibility = View.GONE
					}
					holder.trainLabel.visibility = View.GONE
				}
				// The cast below needs mContext to be an AppCompatActivity; any other Context
				// throws ClassCastException when a row is tapped.
				holder.itemLayout.setOnClickListener {
					val intent = Intent(mContext, ProjectDetailActivity::class.java)
					intent.putExtra("shopId", shopInfo.shopID)
					mContext.startActivity(intent)
					(mContext as AppCompatActivity).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
				}
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return if (viewType == 1) {
			val view = LayoutInflater.from(mContext).inflate(R.layout.item_project_list, parent, false)
			RecommendTransferOutViewHolder(view)
		} else {
			// This holder has no fields and is skipped by onBindViewHolder, so the empty layout is
			// shown as inflated.
			object : RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_order_list_empty, parent, false)) {}
		}
	}

	/**
	 * Looks up each row view once when the holder is created, so binding does not repeat
	 * findViewById.
	 */
	class RecommendTransferOutViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
		val itemLayout: View = itemView.findViewById(R.id.item_layout)
		val shopIcon: ImageView = itemView.findViewById(R.id.shop_icon)
		val titleText: TextView = itemView.findViewById(R.id.shop_title)
		val subTitleText: TextView = itemView.findViewById(R.id.sub_title)
		val industryLabel: TextView = itemView.findViewById(R.id.industry_lable)
		val addLabel: TextView = itemView.findViewById(R.id.lable_add)
		val trainLabel: TextView = itemView.findViewById(R.id.lable_train)
		val moneyText: TextView = itemView.findViewById(R.id.tv_project_money)

	}
}
