/*
 * Renders navigation entries four per row in a vlayout DelegateAdapter grid. Each cell is an icon
 * above a bold title, built in code and tagged with fixed view ids that the view holder looks up.
 * Binding loads the icon through ImageLoader, sets the title and attaches a click handled by
 * onNavClick. Entries with is_need_login 1 and no stored token open LoginActivity; all others go
 * to openNavItem, which maps api_jump_type and api_jump_view to an Activity or a WebView URL.
 */
package com.renrara.www.adapter.homeAdapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.renrara.www.R
import com.renrara.www.bean.HomeNavListBean
import com.renrara.www.ui.brand.BrandJoinedListActivity
import com.renrara.www.ui.business.BusinessListActivity
import com.renrara.www.ui.info.ArticleActivity
import com.renrara.www.ui.info.WebViewActivity
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.main.MainActivity
import com.renrara.www.ui.order.NewSuccessOrdersActivity
import com.renrara.www.ui.order.NewTransferInOrdersActivity
import com.renrara.www.ui.order.NewTransferOutOrdersActivity
import com.renrara.www.ui.project.ProjectHomeListActivity

import app.util.PrefsStore
import app.util.UiUtils

import config.AppConfig
import image.ImageLoader

class HomeAdapterCore(mContext: Activity, datas: ArrayList<HomeNavListBean>) :
    DelegateAdapter.Adapter<HomeAdapterCore.HomeAdapterCVh>() {
    /**
     * Holds the caller's list itself, not a copy, so setData's clear and addAll also change the
     * list passed to the constructor.
     */
    private var navList = datas
    private var activity = mContext

    /**
     * Assigned to the cell views in onCreateViewHolder and looked up by HomeAdapterCVh, so the two
     * must stay in step and the ids must stay distinct.
     */
    companion object {
        private val layoutId = 40000
        private val reservedId = 40001
        private val titleId = 40002
        private val iconId = 40003
    }

    class HomeAdapterCVh(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * findViewById also matches the view it is called on, so this resolves to the root
         * LinearLayout that carries layoutId.
         */
        private val container =
            itemView.findViewById<View>(layoutId)
        private val titleView = itemView.findViewById<TextView>(titleId)
        private val iconView = itemView.findViewById<ImageView>(iconId)

        fun getIcon():ImageView{
            return iconView
        }

        fun getContainer():View{
            return container
        }

        fun getTitle():TextView{
            return titleView
        }


    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // A 4-column grid; the bind listener gives the grid's layout view its background image.
        // With autoExpand off, a short last row keeps its column widths instead of stretching;
        // rows are 17dp apart, with 20dp padding at top and bottom.
        val helper = GridLayoutHelper(4)
        helper.setMargin(UiUtils.dpToPx(activity,15f),UiUtils.dpToPx(activity,10f), UiUtils.dpToPx(activity,15f), UiUtils.dpToPx(activity,15f))
        helper.setLayoutViewBindListener(BaseLayoutHelper.LayoutViewBindListener { v, _ -> v.setBackgroundResource(R.mipmap.bg_homepage_core) })
        helper.setBgColor(Color.BLUE)
        helper.setAutoExpand(false)
        helper.setVGap(UiUtils.dpToPx(activity,17f))
        helper.setPadding(0,UiUtils.dpToPx(activity,20f),0,UiUtils.dpToPx(activity,20f))
        return helper
    }

    override fun getItemCount(): Int {
        return navList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeAdapterCVh {
        // Builds a vertical, centred cell with a 37dp square icon above a 12sp, fake-bold, centred
        // title padded 10dp from the icon.
        val coreContainer = LinearLayout(activity)
        coreContainer.id=layoutId
        coreContainer.orientation=LinearLayout.VERTICAL
        coreContainer.gravity=Gravity.CENTER
        val lp= LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        coreContainer.layoutParams=lp

        val iconImg=ImageView(activity)
        iconImg.id=iconId
        iconImg.layoutParams=LinearLayout.LayoutParams(UiUtils.dpToPx(activity,37f),UiUtils.dpToPx(activity,37f))

        val coreTitle=TextView(activity)
        coreTitle.id=titleId
        coreTitle.layoutParams=FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        coreTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        coreTitle.gravity= Gravity.CENTER_HORIZONTAL
        coreTitle.getPaint().setFakeBoldText(true);
        coreTitle.setPadding(0,UiUtils.dpToPx(activity,10f),0,0)
        coreTitle.setTextColor(ContextCompat.getColor(activity, R.color.color333))
        coreContainer.addView(iconImg)
        coreContainer.addView(coreTitle)

        return HomeAdapterCVh(coreContainer)
    }

    override fun onBindViewHolder(holder: HomeAdapterCVh, position: Int) {
        val bean = navList[position]
        // Guards against a null entry, since the list may come from Java. The click listener is
        // reset on every bind, so a recycled holder always opens its current bean.
        if (bean != null) {
            val img = holder.getIcon()
            ImageLoader.loadImage(img, bean.img)
            holder.getTitle().text = bean.title
            holder.getContainer().setOnClickListener { v ->
                onNavClick(bean,this@HomeAdapterCore,v)
            }
        }
    }

    /**
     * Replaces the contents in place and redraws every cell.
     */
    fun setData(list: List<HomeNavListBean>) {
        navList.clear()
        navList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Any exception from the login check or the launch is swallowed, so a failed click does
     * nothing.
     */
    private fun onNavClick(bean:HomeNavListBean,homeAdapterCore: HomeAdapterCore,v: View){
        try {
            if(bean.is_need_login==1){//需要登陆
                // A logged-in user falls through this empty branch to openNavItem.
                if (PrefsStore.getPref("user_token", "").toString().isNotEmpty()) {//已登录

                }else{
                    val intent=Intent(homeAdapterCore.activity,LoginActivity::class.java)
                    homeAdapterCore.activity.startActivity(intent)
                    homeAdapterCore.activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
                    return
                }
            }
            openNavItem(bean)
        }catch (e:Exception){}
    }

    /**
     * A type "1" entry whose view matches no branch, and any type other than "1" or "2", launches
     * nothing, but the right-in transition below still runs.
     */
    private fun openNavItem(bean: HomeNavListBean){
        if(bean.api_jump_type=="1"){
            when(bean.api_jump_view){
                "publish_view"->{//快速发布 转到发布页面
                    val intent=Intent(activity,MainActivity::class.java)
                    intent.putExtra("main_new_intent",2)
                    activity.startActivity(intent)
                }

                "transfer_list"->{//转让信息 转到转让列表页面
                    activity.startActivity(Intent(activity,NewTransferOutOrdersActivity::class.java))
                }

                "find_list"->{//求购信息 转到求购列表页面
                    activity.startActivity(Intent(activity,NewTransferInOrdersActivity::class.java))
                }

                "join_list"->{//加盟信息 转到加盟列表页面
                    activity.startActivity(Intent(activity,BusinessListActivity::class.java))
                }

                "article_list"->{//文章列表
                    val intent=Intent(activity,ArticleActivity::class.java)
                    // Passes the entry's title as the tab name, or an empty string when the title
                    // is null.
                    intent.putExtra("tabName",bean.title?:"")
                    activity.startActivity(intent)
                }

                "shop_success"->{//成交信息 转到成交页面
                    val intent=Intent(activity,NewSuccessOrdersActivity::class.java)
                    intent.putExtra("from","1")
                    activity.startActivity(intent)
                }

                "demand_list"->{//项目信息 转到项目接洽页面
                    activity.startActivity(Intent(activity,ProjectHomeListActivity::class.java))
                }

                "join_list_new" ->{//新的加盟品牌列表页
                    activity.startActivity(Intent(activity,BrandJoinedListActivity::class.java))
                }

                "douyin_view"->{//无跳转
                }
            }
        }else if(bean.api_jump_type=="2"){//直接跳转给api_jump_param 外链

            // For "periphery", appends the city, latitude and longitude from preferences. For
            // example, city 12, lat 30.1 and lng 120.2 give
            // "<param>?city_id=12&lat=30.1&lng=120.2", and any missing value gives an empty
            // parameter.
            val url=if(bean.api_jump_view=="periphery"){//带上当前所选城市和定位经纬度
                val city= PrefsStore.getPref(AppConfig.cityKey(),"")
                val lat= PrefsStore.getPref(AppConfig.latKey(),"")
                val lng= PrefsStore.getPref(AppConfig.lngKey(),"")

                "${bean.api_jump_param}?city_id=$city&lat=$lat&lng=$lng"
            }else{
                bean.api_jump_param
            }

            val intent=Intent(activity,WebViewActivity::class.java)
            intent.putExtra("url",url)
            activity.startActivity(intent)
        }
        // Runs after every call, whatever branch was taken.
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha);
    }

}
