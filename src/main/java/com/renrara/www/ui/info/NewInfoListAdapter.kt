/*
 * Shows a list of info items in a RecyclerView, with a single empty placeholder row when the list
 * has no items. Callers feed data through addItems and clearItems, which change the list passed to
 * the constructor and then redraw every row. Each bound row shows title, summary, date, view count
 * and a rounded image, and a tap opens the detail screen with that item's data.
 */
package com.renrara.www.ui.info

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
import image.ImageLoader
import app.util.UiUtils

class NewInfoListAdapter(mContext: Context, val lists: ArrayList<InfoItem>) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private val context = mContext

	/**
	 * When isRefresh is true the list is emptied first, so a refresh replaces the contents and any
	 * other call appends: 10 items plus 5 new ones gives 15 with isRefresh false and 5 with true.
	 */
	fun addItems(tempList: List<InfoItem>, isRefresh: Boolean) {
		if (isRefresh) {
			lists.clear()
		}
		lists.addAll(tempList)
		notifyDataSetChanged()
	}

	fun clearItems() {
		lists.clear()
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int {
		// An empty list still reports one row, so the view type 0 placeholder has a position to
		// appear in.
		return if (lists.size == 0) 1 else lists.size
	}

	// 0: empty placeholder, 1: info item
	override fun getItemViewType(position: Int): Int {
		if (lists.size == 0) {
			return 0
		} else {
			return 1
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The placeholder holder is not an InfoViewHolder, so it gets no binding and lists is
		// never indexed while it is empty.
		if (holder is InfoViewHolder) {
			val info = lists[position]
			if(info != null) {
				holder.title.text = info.title
				holder.desc.text = info.micro
				holder.date.text = info.date
				holder.pageViews.text = info.pageViews.toString()
				// The corner radius is 5 dp converted to pixels for this context.
				ImageLoader.loadRoundImage(holder.icon, info.image, UiUtils.dpToPx(context, 5F))

				holder.layout.setOnClickListener {
					// The extras url, article_id, title and img pass the tapped item's fields to
					// the detail screen.
					val intent = Intent(context, NewInfoDetailActivity::class.java)
					intent.putExtra("url", info.jump_param)
					intent.putExtra("article_id", info.infoID)
					intent.putExtra("title", info.title)
					intent.putExtra("img", info.image)
					context.startActivity(intent)
					(context as AppCompatActivity).overridePendingTransition(
						R.anim.anim_right_in, R.anim.anim_alpha
					)
				}
			}
		}
	}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		if (viewType == 0) {
			val view = LayoutInflater.from(context).inflate(R.layout.fragment_order_list_empty, parent, false)
			return object : RecyclerView.ViewHolder(view) {
			}
		} else {
			val view = LayoutInflater.from(context).inflate(R.layout.fragment_info_item, parent, false)
			return InfoViewHolder(view)
		}
    }

    /**
     * Looks up the row's child views once when the holder is created, so binding only assigns
     * values.
     */
    class InfoViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

        val layout = containerView.findViewById<View>(R.id.layout)
        val icon = containerView.findViewById<ImageView>(R.id.icon)
        val title = containerView.findViewById<TextView>(R.id.title)
        val desc = containerView.findViewById<TextView>(R.id.desc)
        val date = containerView.findViewById<TextView>(R.id.date)
        val pageViews = containerView.findViewById<TextView>(R.id.page_views)
    }
}
