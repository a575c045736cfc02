/*
 * Supplies a two-column vlayout grid section of project cards. setDatas copies the list and
 * refreshes the section. Each bind sets column margins by position parity and fills the name,
 * image, brand and category label. It then rebuilds the tag row in the FlowLayout and sets a click
 * handler that opens ProjectDetailActivity with the project's shopID.
 */
package com.renrara.www.adapter.homeAdapter

import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.renrara.www.R
import com.renrara.www.bean.http.ProjectDetailObject
import com.renrara.www.common.url
import app.util.UiUtils
import com.renrara.www.ui.project.ProjectDetailActivity
import com.renrara.www.views.FlowLayout

class HomeAdapterI(var mContext: FragmentActivity) :
    DelegateAdapter.Adapter<HomeAdapterI.IVh>() {
    /**
     * Projects bound by adapter position; only setDatas changes this list.
     */
    private val datas = arrayListOf<ProjectDetailObject>()

    fun setDatas(l: List<ProjectDetailObject>) {
        datas.clear()
        datas.addAll(l)
        this.notifyDataSetChanged()
    }

    class IVh(v: View) : RecyclerView.ViewHolder(v) {
        val view = v.findViewById<View>(R.id.parentView)
        val flowLayout = v.findViewById<FlowLayout>(R.id.v2_hight_project_flowlayout)
        val tvName = v.findViewById<TextView>(R.id.v2_tv_hight_project_name)
        val iv = v.findViewById<ImageView>(R.id.v2_iv_hight_project)
        val tvBrand = v.findViewById<TextView>(R.id.v2_tv_hight_project_brand)
        val tvLable = v.findViewById<TextView>(R.id.v2_tv_hight_project_lable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IVh {
        val view = LayoutInflater.from(mContext).inflate(R.layout.v2_item_hight_project, parent, false)
        return IVh(view)
    }

    override fun onBindViewHolder(holder: IVh, position: Int) {
        // The cast throws unless parentView's layoutParams are MarginLayoutParams.
        val params = holder.view.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = UiUtils.dpToPx(mContext, 10f)
        // Even positions fall in the left column of the two-column grid. Each side gets a 5dp
        // inner margin, giving 10dp between columns, and every card gets 10dp below it.
        if (position % 2 == 0) {
            params.marginEnd = UiUtils.dpToPx(mContext, 5f)
            params.marginStart = 0
        } else {
            params.marginStart = UiUtils.dpToPx(mContext, 5f)
            params.marginEnd = 0
        }
        val project = datas[position]
        project.run {
            holder.tvName.text = title
            holder.iv.url(theme_img)
            holder.tvBrand.text = brand
            holder.tvLable.text = category_end
            // Holders are reused, so the tags from a previous bind must be cleared before new ones
            // are added, or they would pile up.
            holder.flowLayout.removeAllViews()
            // A value of "0" means no tag. Any other value, including an empty string, is shown as
            // the tag's own text. The is_join tag is added before the is_trainee tag.
            if (is_join != "0") {
                val view = TextView(mContext).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    // The padding is in raw pixels, not dp.
                    setPadding(5, 2, 5, 2)
                    setBackgroundResource(R.drawable.broder_gray3)
                    setTextColor(ContextCompat.getColor(mContext, R.color.color999))
                    text = is_join
                }
                holder.flowLayout.addView(view)
            }
            if (is_trainee != "0") {
                val view = TextView(mContext).apply {
                    text = is_trainee
                    setPadding(5, 2, 5, 2)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    setBackgroundResource(R.drawable.broder_gray3)
                    setTextColor(ContextCompat.getColor(mContext, R.color.color999))
                }
                holder.flowLayout.addView(view)
            }
            holder.view.setOnClickListener {
                val intent = Intent(mContext, ProjectDetailActivity::class.java)
                // The shopID is passed under the key "shopId".
                intent.putExtra("shopId", shopID)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // The helper sets no gaps or margins, so all spacing between cards comes from the per-item
        // margins set in onBindViewHolder.
        val gl = GridLayoutHelper(2)
        return gl
    }
}
