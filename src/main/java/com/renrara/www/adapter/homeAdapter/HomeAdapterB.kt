/*
 * Shows one header row in a vlayout DelegateAdapter list: an icon next to a TextSwitcher that
 * cycles through the titles of the held HomeTopListBean items. A Runnable posts itself again every
 * 5 seconds on a Handler that belongs to the creating thread's Looper. setData fills the list,
 * resets the index and restarts the cycle. As a LifecycleEventObserver, the adapter halts the
 * cycle on ON_STOP and restarts it on the next ON_RESUME. A tap on the text finds the item last
 * shown, and jumpToTarget turns its jump_type and jump_view into an Activity launch with extras.
 */
package com.renrara.www.adapter.homeAdapter

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.renrara.www.R
import com.renrara.www.bean.HomeTopListBean
import com.renrara.www.ui.business.BusinessListActivity
import com.renrara.www.ui.info.ArticleActivity
import com.renrara.www.ui.info.NewInfoDetailActivity
import com.renrara.www.ui.info.WebViewActivity
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.message.MessageDetailActivity
import com.renrara.www.ui.mine.setting.AboutUsActivity
import com.renrara.www.ui.mine.suggest.UserSuggestActivity
import com.renrara.www.ui.order.NewSuccessOrdersActivity
import com.renrara.www.ui.order.NewTransferInOrdersActivity
import com.renrara.www.ui.order.NewTransferOutOrdersActivity
import com.renrara.www.ui.order.TransferInOrderDetailActivity
import com.renrara.www.ui.order.TransferOutOrderDetailActivity
import com.renrara.www.ui.release.FastReleaseActivity
import com.renrara.www.ui.release.InsertOrUpdateTransferInOrderActivity
import com.renrara.www.ui.release.InsertOrUpdateTransferOutOrderActivity

import com.alibaba.android.vlayout.layout.LinearLayoutHelper

import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils

class HomeAdapterB(mContext: Context) :
    DelegateAdapter.Adapter<HomeAdapterB.HomeAdapterVh3>(), LifecycleEventObserver {

    /**
     * Used to build every view and as the launch context in jumpToTarget. The login branches there
     * cast it to AppCompatActivity, so those branches need an AppCompatActivity context.
     */
    private var context=mContext
    /**
     * Source of the rotating titles, read by runnable and by the click handler; setData either
     * appends to it or replaces it.
     */
    private val topList= ArrayList<HomeTopListBean>()
    /**
     * Null until createHeaderView runs. Until then the runnable's safe calls skip setText, but the
     * index still advances and the task still reposts.
     */
    private var textSwitcher: TextSwitcher? = null
    /**
     * Index of the next title to show, not the one on screen. After showing item i it already
     * holds i+1, or 0 after the last item.
     */
    private var currentIndex = 0
    /**
     * The `!!` throws if the constructing thread has no Looper, so the adapter must be created on
     * a Looper thread such as the main thread. All runnable work runs on that thread.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Set only by ON_STOP, so ON_RESUME restarts the cycle only after a stop, not after every
     * resume.
     */
    private var isStopWhenOnStop:Boolean=false
    private var isCloseHomeNotice:Boolean = false

    /**
     * Each run shows topList[currentIndex], advances the index with wraparound and reposts itself.
     * On an empty list it clears the text and does not repost, so only startScrolling can start
     * the chain again. An exception before postDelayed also ends the chain, because the repost is
     * skipped.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            try {
                if (topList.size > 0) {
                    // 更新TextSwitcher的文本
                    textSwitcher?.setText(topList[currentIndex].title)

                    // 更新索引，循环遍历topList中的元素
                    if (currentIndex == topList.size - 1) {
                        // Wraparound example: with 3 items, showing index 2 sets the index back to
                        // 0.
                        currentIndex = 0
                    } else {
                        currentIndex++
                    }

                    // startScrolling removes pending copies before posting, so only one chain of
                    // this task is ever queued.
                    handler.postDelayed(this, 5000) // 设置每个item停留的时间（单位：毫秒）
                } else {
                    textSwitcher?.setText("")
                }
            } catch (e: Exception) {
                CommonUtils.doNothing("跑马灯异常-->$e")
            }
        }
    }

    /**
     * Builds a horizontal row with the hot icon and the switcher. It stores the switcher in the
     * field, so only the most recently built header is updated by the runnable.
     */
    private fun createHeaderView(): View {
        val headerLayout = LinearLayout(context)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        headerLayout.layoutParams = layoutParams
        headerLayout.gravity = Gravity.CENTER_VERTICAL
        val iconImageView = ImageView(context)
        iconImageView.setImageResource(R.mipmap.icon_hot_red)
        textSwitcher = TextSwitcher(context)
        textSwitcher!!.setPadding(20, 0, 20, 0)
        // Zero width with weight 1 lets the switcher take all the width left after the icon.
        val textParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1.0f
        )
        textSwitcher!!.layoutParams = textParams
        // TextSwitcher needs a factory to create its two alternating child TextViews. Each of them
        // gets the same style and click handler.
        textSwitcher!!.setFactory { createTextView(this@HomeAdapterB) }
        // These animations play on every setText call, once for the text leaving and once for the
        // text entering.
        val inAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_in)
        val outAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_out)
        textSwitcher!!.inAnimation = inAnimation
        textSwitcher!!.outAnimation = outAnimation
        headerLayout.addView(iconImageView)
        headerLayout.addView(textSwitcher)
        return headerLayout
    }

    /**
     * Builds a single-line, 15sp, end-ellipsized label; a tap opens the target of the title
     * currently shown.
     */
    private fun createTextView(mAdapter: HomeAdapterB): View {
        val tv = TextView(mAdapter.context)
        tv.maxLines = 1
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        tv.setTextColor(ContextCompat.getColor(mAdapter.context, R.color.colorBlack))
        tv.ellipsize = TextUtils.TruncateAt.END
        tv.setOnClickListener { v: View? ->
            try {
                val home = mAdapter.context
                // Since the runnable advances the index right after setText, the visible item is
                // the one before currentIndex. With 3 items: showing 0, the index is 1, so item 0
                // is picked; showing 2, the index is 0, so size-1 = 2 is picked. On an empty list
                // the index becomes -1, and the exception is swallowed.
                val item = mAdapter.topList[if (mAdapter.currentIndex == 0) mAdapter.topList.size - 1 else mAdapter.currentIndex - 1]
                mAdapter.jumpToTarget(home,item)
            } catch (e: Exception) {
            }
        }
        return tv
    }

    /**
     * Holds no view references; the header's content is driven through the adapter's fields
     * instead.
     */
    inner class HomeAdapterVh3(v: View) : RecyclerView.ViewHolder(v) {



    }

    /**
     * Single-column layout with 15/5/25/5 dp margins (left, top, right, bottom), converted to
     * pixels.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = LinearLayoutHelper()
        layoutHelper.setMargin(UiUtils.dpToPx(context,15f), UiUtils.dpToPx(context,5f),
            UiUtils.dpToPx(context,25f), UiUtils.dpToPx(context,5f))
        return layoutHelper
    }

    override fun getItemCount(): Int {
        // Always one row, even when topList is empty; the runnable then shows blank text.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeAdapterVh3 {
        // Each new holder builds a fresh header and replaces the textSwitcher field.
        return HomeAdapterVh3(createHeaderView())
    }

    /**
     * Nothing to bind; the runnable sets the text directly.
     */
    override fun onBindViewHolder(holder: HomeAdapterVh3, position: Int) {

    }

    /**
     * With clearOld false, the new items are appended after the old ones without removing
     * duplicates. In both cases the index goes back to 0 and the cycle restarts, so the first
     * title appears at once.
     */
    fun setData(data: List<HomeTopListBean>,clearOld:Boolean) {
        if(clearOld){
            topList.clear()
        }
        topList.addAll(data)
        notifyDataSetChanged()
        currentIndex = 0

        startScrolling()
    }


    /**
     * 开始滚动
     */
    fun startScrolling() {
        handler.removeCallbacks(runnable) // 移除之前的回调
        handler.postDelayed(runnable, 0) // 立即开始滚动
    }

    /**
     * 停止滚动
     */
    fun stopScrolling() {
        handler.removeCallbacks(runnable) // 移除回调
    }

    /**
     * Dispatches on jump_type, and for type "1" also on jump_view. Values that match no branch do
     * nothing. Only the type "1" branches check CommonUtils.isClickAllowed; a false result returns
     * from the whole method without launching anything.
     */
    private fun jumpToTarget(home: Context,item: HomeTopListBean){
        when(item.jump_type){
            "1" ->{//1应用内 跳转tab列表
                when (item.jump_view) {
                    "quick_transfer" -> { //快速转让
                        if(!CommonUtils.isClickAllowed()) return
                        val intent=Intent(home, FastReleaseActivity::class.java)
                        // FastReleaseActivity is also opened for "quick_find", where only this
                        // "from" value differs (1 instead of 0).
                        intent.putExtra("from",0)
                        home.startActivity(intent)
                    }

                    "transfer_list" -> { //转让信息列表
                        if(!CommonUtils.isClickAllowed()) return
                        val i=Intent(home,NewTransferOutOrdersActivity::class.java)
                        i.putExtra("title","*")
                        home.startActivity(i)
                    }

                    "transfer_shop" -> { //发布转让
                        if(!CommonUtils.isClickAllowed()) return
                        // A non-empty stored user_token counts as logged in. Otherwise
                        // LoginActivity opens with a bottom-in transition, which needs the cast
                        // context below.
                        if (PrefsStore.getPref("user_token", "").toString().isNotEmpty()) {
                            val intent =
                                Intent(home, InsertOrUpdateTransferOutOrderActivity::class.java)
                            intent.putExtra("shopID", "0")
                            home.startActivity(intent)
                        } else {
                            home.startActivity(
                                Intent(
                                    home,
                                    LoginActivity::class.java
                                )
                            )
                            (home as AppCompatActivity).overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha);
                        }
                    }
                    "quick_find" -> { //快速求购
                        if(!CommonUtils.isClickAllowed()) return
                        val intent=Intent(home, FastReleaseActivity::class.java)
                        intent.putExtra("from",1)
                        home.startActivity(intent)
                    }

                    "shop_success" -> { //成交信息
                        if(!CommonUtils.isClickAllowed()) return
                        val intent=Intent(home,NewSuccessOrdersActivity::class.java)
                        // "shop_success" and "success_video" open the same Activity and differ
                        // only in this "from" string.
                        intent.putExtra("from","1")
                        home.startActivity(intent)
                    }

                    "success_video" -> { //成功案例
                        if(!CommonUtils.isClickAllowed()) return
                        val intent=Intent(home,NewSuccessOrdersActivity::class.java)
                        intent.putExtra("from","2")
                        home.startActivity(intent)
                    }

                    "join_list" -> { //加盟信息列表
                        if(!CommonUtils.isClickAllowed()) return
                        val i=Intent(home,BusinessListActivity::class.java)
                        i.putExtra("title","*")
                        home.startActivity(i)
                    }

                    "find_shop" -> { //发布求购
                        if(!CommonUtils.isClickAllowed()) return
                        if (PrefsStore.getPref("user_token", "").toString().isNotEmpty()) {
                            val intent =
                                Intent(home, InsertOrUpdateTransferInOrderActivity::class.java)
                            intent.putExtra("shopID", "0")
                            home.startActivity(intent)
                        } else {
                            home.startActivity(
                                Intent(
                                    home,
                                    LoginActivity::class.java
                                )
                            )
                            (home as AppCompatActivity).overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha);
                        }
                    }

                    "find_list" -> { //求购信息列表
                        if(!CommonUtils.isClickAllowed()) return
                        val i=Intent(home,NewTransferInOrdersActivity::class.java)
                        i.putExtra("title","*")
                        home.startActivity(i)
                    }

                    "activity_list" -> { //活动文章  官方活动
                        if(!CommonUtils.isClickAllowed()) return
                        // "activity_list" and "article_cate" both launch ArticleActivity with no
                        // extras, so they open identically.
                        home.startActivity(Intent(home, ArticleActivity::class.java))
                    }

                    "article_cate" -> { //活动文章  最新资讯
                        if(!CommonUtils.isClickAllowed()) return
                        home.startActivity(Intent(home, ArticleActivity::class.java))
                    }

                    "submit_complaint"->{ //提交投诉
                        if(!CommonUtils.isClickAllowed()) return
                        home.startActivity(
                            Intent(
                                home,
                                UserSuggestActivity::class.java
                            )
                        )
                    }

                    "about_us"->{ //关于我们
                        if(!CommonUtils.isClickAllowed()) return
                        val i=Intent(home,AboutUsActivity::class.java)
                        // Only this type "1" branch passes jump_param, as the url extra.
                        i.putExtra("url",item.jump_param)
                        home.startActivity(i)
                    }
                }
            }

            "2" ->{//2 应用内 url打开h5
                // Type "2" and the later types skip both the click throttle and the login check.
                val i=Intent(home, WebViewActivity::class.java)
                i.putExtra("url",item.jump_param)
                home.startActivity(i)
            }

            "3" ->{//3 应用内跳详情
                val i=Intent(home, TransferInOrderDetailActivity::class.java)
                i.putExtra("shopID",item.jump_param)
                home.startActivity(i)
            }

            "4" ->{//4 应用内跳详情
                // Types "4" and "8" open the same detail screen with the same extra.
                val i=Intent(home, TransferOutOrderDetailActivity::class.java)
                i.putExtra("shopID",item.jump_param)
                home.startActivity(i)
            }

            "5" ->{//5 应用内跳详情 文章
                // jump_param goes in as the url, with the item's id and title as extras.
                val i=Intent(home, NewInfoDetailActivity::class.java)
                i.putExtra("url",item.jump_param)
                i.putExtra("article_id",item.id)
                i.putExtra("title",item.title)
                i.putExtra("img"," ")
                home.startActivity(i)
            }

            "6" ->{//6 应用内跳修改我的转让信息
                val i=Intent(home,InsertOrUpdateTransferOutOrderActivity::class.java)
                i.putExtra("shopID",item.jump_param)
                home.startActivity(i)
            }

            "7" ->{//7 应用内跳修改我的求购信息
                val i=Intent(home, InsertOrUpdateTransferInOrderActivity::class.java)
                i.putExtra("shopID",item.jump_param)
                home.startActivity(i)
            }

            "8" ->{//8 应用内跳详情
                val i=Intent(home, TransferOutOrderDetailActivity::class.java)
                i.putExtra("shopID",item.jump_param)
                home.startActivity(i)
            }

            "9" ->{//9 应用内跳转站内消息
                val i=Intent(home, MessageDetailActivity::class.java)
                // jump_param is passed as the notice id to the message screen.
                i.putExtra("noticeId",item.jump_param)
                i.putExtra("category",2)
                home.startActivity(i)
            }
        }



    }

    /**
     * Receives events only once added as an observer to a Lifecycle. While isCloseHomeNotice is
     * true, ON_RESUME never restarts the cycle. The flag is cleared on every ON_RESUME. For
     * example, ON_STOP then ON_RESUME restarts the cycle, but a later ON_RESUME with no stop in
     * between does not.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if(event == Lifecycle.Event.ON_STOP){
            stopScrolling()
            isStopWhenOnStop=true
        }else if(event == Lifecycle.Event.ON_RESUME){
            if(isCloseHomeNotice.not()){
                if(isStopWhenOnStop){
                    startScrolling()
                }
            }
            isStopWhenOnStop=false
        }
    }

}
