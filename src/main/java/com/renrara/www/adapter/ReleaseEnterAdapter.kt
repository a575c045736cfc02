/*
 * Shows a fixed menu of eight rows built once at construction: three section headings and five
 * tappable entries, each with an icon, title and subtitle. A row's tag decides its view type, and
 * the view type decides whether onCreateViewHolder builds a bold heading in code or inflates the
 * entry layout. Taps report only the row index to the caller, which must map indices to actions,
 * so the order set in init is part of that contract. setCollectCount later rewrites the subtitle
 * of row 1 in place.
 */
package com.renrara.www.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.bean.ReleaseEnterBean

class ReleaseEnterAdapter(mContext: Context, private val itemClickListener: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = mContext
    /**
     * Filled only by init and never resized afterwards, so indices 0 to 7 stay fixed.
     */
    private val items = ArrayList<ReleaseEnterBean>()

    class ReleaseEnterTitleVh(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = v.findViewById(R.id.tvId)
    }

    class ReleaseEnterNormalVh(v: View) : RecyclerView.ViewHolder(v) {
        val rootView: View = v.findViewById(R.id.item_view)
        val iconView: ImageView = v.findViewById(R.id.iv_release_enter)
        val titleView: TextView = v.findViewById(R.id.tv_release_enter_title)
        val subView: TextView = v.findViewById(R.id.tv_release_enter_sub)
    }

    /**
     * Builds the subtitle of row 1 from a fixed prefix, the count and a fixed suffix; for example,
     * count "15" places 15 between them. Only that row is rebound.
     */
    fun setCollectCount(count: String) {
        if (items.size > 0) {
            items[1].sub = "累积转店$count" + "万+"
            notifyItemChanged(1)
        }
    }

    init {
        // Rows 0, 3 and 6 have tag true and icon 0 and act as headings; the other rows are
        // entries. The loop covers exactly 0 to 7, so the null branch is never reached and the !!
        // below never fails.
        for (i in 0..7) {
            val releaseEnterBean = when (i) {
                0 -> {
                    ReleaseEnterBean(true, "店铺转店", "", 0)
                }
                1 -> {
                    ReleaseEnterBean(false, "快速转店", "累积转店10万+", R.mipmap.icon_go_shop)
                }
                2 -> {
                    ReleaseEnterBean(false, "自助发布", "自动发布转店", R.mipmap.icon_go_publish)
                }
                3 -> {
                    ReleaseEnterBean(true, "找店选址", "", 0)
                }
                4 -> {
                    ReleaseEnterBean(false, "快速找店", "平均20天找店", R.mipmap.icon_go_find)
                }
                5 -> {
                    ReleaseEnterBean(false, "自助发布", "自动发布找店", R.mipmap.icon_go_publish)
                }
                6 -> {
                    ReleaseEnterBean(true, "我的发布", "", 0)
                }
                7 -> {
                    ReleaseEnterBean(false, "我的发布", "已发布转店找店", R.mipmap.icon_go_shop)
                }
                else -> {
                    null
                }
            }
            items.add(releaseEnterBean!!)
        }
    }

    override fun getItemCount(): Int = items.size

    // Section titles use view type 0, entries use view type 1
    override fun getItemViewType(i: Int) = if (items[i].tag) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        with(items[i]) {
            when (holder) {
                is ReleaseEnterTitleVh -> holder.titleView.text = title
                is ReleaseEnterNormalVh -> {
                    holder.titleView.text = title
                    holder.subView.text = sub
                    holder.iconView.setImageResource(img)
                    // Passes the position this row was bound at; positions never shift because the
                    // list is fixed.
                    holder.rootView.setOnClickListener { itemClickListener(i) }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = FrameLayout(context).apply {
                addView(TextView(context).apply {
                    // ReleaseEnterTitleVh looks up this id, so the view built here and the holder
                    // must agree on it.
                    id = R.id.tvId
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    paint.isFakeBoldText = true
                    setTextColor(ContextCompat.getColor(context, R.color.black))
                    setPadding(
                        UiUtils.dpToPx(context, 15f), UiUtils.dpToPx(context, 25f), 0, UiUtils.dpToPx(
                            context, 15f
                        )
                    )
                })
            }
            ReleaseEnterTitleVh(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_release_enter, parent, false)
            ReleaseEnterNormalVh(view)
        }
    }
}
