/*
 * Feeds a single-item section to a vlayout DelegateAdapter list: a white rounded card holding a
 * nested five-column RecyclerView of navigation entries, each an icon over a title. refesh stores
 * the entries and redraws the card, and binding the card then hands a copy of them to a fresh
 * InnerHomeCAdapter. Tapping an entry opens a screen chosen by its api_jump_view value and plays a
 * slide-in transition, which requires the Context to be an AppCompatActivity.
 */
package com.renrara.www.adapter.homeAdapter

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.renrara.www.R
import com.renrara.www.bean.HomeNavListBean
import com.renrara.www.common.url
import app.util.UiUtils
import com.renrara.www.ui.business.BusinessListActivity
import com.renrara.www.ui.info.ArticleActivity
import com.renrara.www.ui.project.ProjectHomeListActivity

class HomeAdapterC(var mContext:Context) : DelegateAdapter.Adapter<HomeAdapterC.HomeAdapterCVh>() {

    /**
     * Fixed view ids set on the views built in code, so that each holder can look up its views
     * with findViewById.
     */
    companion object {
        private const val VIEW_ID_C_0 = 40000
        private const val VIEW_ID_C_1 = 40001
        private const val VIEW_ID_C_2 = 40002
        private const val VIEW_ID_C_3 = 40003
    }

    /**
     * Holds the entries given to refesh. The inner adapter copies them, so a later refesh reaches
     * the grid only when notifyDataSetChanged rebinds the card.
     */
    private var tempList = ArrayList<HomeNavListBean>()

    fun refesh(l:List<HomeNavListBean>){
        tempList.clear()
        tempList.addAll(l)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeAdapterCVh {
       return HomeAdapterCVh(FrameLayout(mContext).also {
           it.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
           it.setBackgroundResource(R.drawable.bg_white_radius10)
           it.setPadding(0,UiUtils.dpToPx(mContext,13f),0,UiUtils.dpToPx(mContext,15f))
           it.addView(RecyclerView(mContext).also { recy->
               recy.layoutManager = GridLayoutManager(mContext,5)
               recy.id = VIEW_ID_C_1
           })
       })
    }

    override fun onBindViewHolder(holder: HomeAdapterCVh, position: Int) {
        // A new inner adapter is made on every bind, so the nested grid always shows the current
        // contents of tempList.
        val myAdapter = InnerHomeCAdapter()
        holder.recy.adapter = myAdapter
        myAdapter.setDatas(tempList)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val h = SingleLayoutHelper()
      return  h
    }

    /**
     * The whole section is one item, the card, which matches the SingleLayoutHelper.
     */
    override fun getItemCount(): Int {
        return 1
    }

    class HomeAdapterCVh(v:View):
            RecyclerView.ViewHolder(v){
        val recy = v.findViewById<RecyclerView>(VIEW_ID_C_1)
    }

    inner class InnerHomeCAdapter:RecyclerView.Adapter<InnerHomeCAdapter.InnerCVh>(){
        private val lists = ArrayList<HomeNavListBean>()

        /**
         * Replaces rather than appends, so an empty list clears the grid.
         */
        fun setDatas(l:List<HomeNavListBean>){
            lists.clear()
            lists.addAll(l)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): InnerCVh {
            return InnerCVh(LinearLayout(mContext).also {
                it.id = VIEW_ID_C_0
                it.orientation = LinearLayout.VERTICAL
                it.gravity = Gravity.CENTER
                it.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                it.addView(ImageView(mContext).also { iv->
                    iv.id= VIEW_ID_C_3
                    // The icon is a fixed 37 by 37 dp square, and the title below it has 5 dp of
                    // top padding.
                    iv.layoutParams = LinearLayout.LayoutParams(UiUtils.dpToPx(mContext,37f),UiUtils.dpToPx(mContext,37f))
                })
                it.addView(TextView(mContext).also { tv->
                    tv.id= VIEW_ID_C_2
                    tv.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                    tv.gravity = Gravity.CENTER_HORIZONTAL
                    tv.setPadding(0,UiUtils.dpToPx(mContext,5f),0,0)
                    tv.setTextColor(ContextCompat.getColor(mContext,R.color.color333))
                })
            })
        }

        override fun onBindViewHolder(holder: InnerCVh, position: Int) {
            val bean = lists[position]
            bean?.let {
                // The image is passed to the project's url extension on ImageView using the bean's
                // img value.
                holder.iv.url(it.img)
                holder.tv.text = bean.title
                holder.rootView.setOnClickListener {
                    // Only three values open a screen. ArticleActivity also gets the title under
                    // tabName, or an empty string when the title is null. Any other value starts
                    // nothing, yet the transition below still runs.
                    when(bean.api_jump_view){
                        "join_list"->{
                            val intent = Intent(mContext, BusinessListActivity::class.java)
                            mContext.startActivity(intent)
                        }
                        "article_list"->{
                            val intent = Intent(mContext, ArticleActivity::class.java)
                            intent.putExtra("tabName",bean.title?:"")
                            mContext.startActivity(intent)
                        }
                        "demand_list"->{
                            val intent = Intent(mContext, ProjectHomeListActivity::class.java)
                            mContext.startActivity(intent)
                        }
                    }
                    (mContext as AppCompatActivity).overridePendingTransition(R.anim.anim_right_in,R.anim.anim_alpha)
                }
            }
        }

        override fun getItemCount(): Int {
            return lists.size
        }

        inner class InnerCVh(v:View):RecyclerView.ViewHolder(v){
            val rootView = v.findViewById<View>(VIEW_ID_C_0)
            val tv = v.findViewById<TextView>(VIEW_ID_C_2)
            val iv = v.findViewById<ImageView>(VIEW_ID_C_3)
        }
    }
}
