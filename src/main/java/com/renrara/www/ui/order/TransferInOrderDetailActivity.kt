/*
 * Shows the details of one shop listing, chosen by the "shopID" intent extra. A shimmer skeleton
 * covers the page while the view model loads the transfer details. Code 200 fills the labels and
 * facilities and wires the share, favourite, call and online-ask buttons; any other code shows an
 * error panel whose retry button starts the skeleton and the load again. Results of later actions
 * come back through the view model's resultLiveData, whose codes drive a loading dialog, a toast,
 * or a service or chat page. Every view lookup goes through getCachedView, which keeps each found
 * view by its id.
 */
package com.renrara.www.ui.order

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.ethanhua.skeleton.Skeleton

import com.ethanhua.skeleton.SkeletonScreen

import com.bumptech.glide.Glide
import com.renrara.www.R
import com.renrara.www.app.App
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.MenuItem
import com.renrara.www.bean.http.Favorite
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.bean.http.TransferDetailsBean
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.mine.ServiceActivity
import com.renrara.www.views.FlowLayout
import com.renrara.www.views.dialog.LoadingDialog

import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils
import app.util.WeChatShare

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import config.AppConfig

import image.ImageLoader

class TransferInOrderDetailActivity : MyBaseActivity() {
    // Views already looked up, keyed by their id
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Set in initViews11 with the same owner and class as viewModel, so ViewModelProvider hands
     * back the same instance; the favourite button calls it directly without a null check.
     */
    private lateinit var outViewModel: TransferOutAndTransferInDetailViewModel
    /**
     * Assigned in initViews before initViews11 runs, so the observers registered there and in
     * loadDetail see a value; while it is null, the safe calls make those registrations do
     * nothing.
     */
    private var viewModel: TransferOutAndTransferInDetailViewModel? = null

    /**
     * Bound in showSkeleton before loadDetail registers its observer, which calls hide on it for
     * every response code.
     */
    private lateinit var skeletonScreen: SkeletonScreen
    /**
     * Falls back to an empty string when the extra is missing, and is passed unchanged to
     * getShopTransferDetails.
     */
    private var shopId: String = ""
    private var updateDate: String = ""
    /**
     * The view model must be fetched before initViews11, because that method observes its
     * resultLiveData and then starts the first load.
     */
    override fun initViews() {
        shopId = intent.getStringExtra("shopID")  ?: ""
        updateDate = intent.getStringExtra("update_date")  ?: ""
        viewModel = ViewModelProvider(this).get(TransferOutAndTransferInDetailViewModel::class.java)
        initViews11()
    }

    /**
     * Sets the status bar style as a side effect before handing back the layout id.
     */
    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_transfer_in_order_detail
    }

    /**
     * The result observer is registered before showSkeleton starts the load, so answers to
     * onlineAsk always find it in place.
     */
    private fun initViews11(){
        outViewModel = ViewModelProvider(this).get(TransferOutAndTransferInDetailViewModel::class.java)
        (getCachedView(R.id.iv_ins_order_detail_back) as ImageView).setOnClickListener { v: View ->
            this.finish()
        }
        // The codes are -100 to show the loading dialog, -99 for an error toast, and 0 or 1 to
        // open the service page or the chat page. Every code except -100 dismisses the dialog
        // first, if it was shown: a quick answer merges with -100, which then never shows it.
        viewModel?.resultLiveData?.observe(this, Observer {
            when (it.code) {
                -100 -> {
                    LoadingDialog.obtain()
                        .show(this@TransferInOrderDetailActivity.supportFragmentManager, "TransferInOrderDetails")
                }
                -99 -> {
                    // Dismissal runs only when the dialog still has a fragment manager, that is,
                    // when it was actually shown.
                    LoadingDialog.obtain().takeIf { it.fragmentManager != null }?.dismiss()
                    showToast(it.msg)
                }
                0 -> {
                    LoadingDialog.obtain().takeIf { it.fragmentManager != null }?.dismiss()
                    Intent(this, ServiceActivity::class.java).apply {
                        putExtra("title",  "我的客服")
                        // The url comes from the result's data cast to String?; data of any other
                        // type would make the cast throw.
                        putExtra("url", it.data as String?)
                        startActivity(this)
                    }

                }
                1 -> {
                    LoadingDialog.obtain().takeIf { it.fragmentManager != null }?.dismiss()
                    Intent(this, ChatActivity::class.java).apply {
                        putExtra("url", it.data as String?)
                        startActivity(this)
                    }
                }
            }
        })
        showSkeleton()
    }

    /**
     * The error panel is hidden first because retry calls this method again after it was made
     * visible.
     */
    private fun showSkeleton(){
        (getCachedView(R.id.cl_ins_order_detail_error) as LinearLayout).visibility = View.GONE
        val container = getCachedView(R.id.fly_ins_order_detail_skeleton) as FrameLayout
        // Loads skeleton_item3 into the container, with a shimmer cycle of 2000 ms.
        skeletonScreen = Skeleton.bind(container).load(R.layout.skeleton_item3)
            .shimmer(true)
            .duration(2000)
            .show()
        loadDetail()
    }


    private fun loadDetail() {
        // Each call, including each retry, calls getShopTransferDetails again and adds an observer
        // to what it returns.
        viewModel?.getShopTransferDetails(shopId)?.observe(this, Observer {
            skeletonScreen.hide()
            when (it.code) {
                200 -> {
                    // A null bean or a null result leaves the page unfilled without showing the
                    // error panel; return@let leaves only the let block.
                    val bean = it.data as TransferDetailsBean?
                    bean?.let {
                        val orderDetail: OrderDetailObject = it.result ?: return@let
                        (getCachedView(R.id.iv_ins_order_detail_share) as ImageView).setOnClickListener {
                            // An empty stored token sends the user to LoginActivity instead of
                            // sharing.
                            if (PrefsStore.getPref("user_token", "").toString().isNotEmpty()) {
                                // isClickAllowed is checked first, so fast repeated taps are
                                // ignored before the WeChat check runs.
                                if(!CommonUtils.isClickAllowed()) return@setOnClickListener
                                with(WeChatShare){
                                    if (!api.isWXAppInstalled) {
                                        showToast("检测到您未安装微信!")
                                        return@setOnClickListener
                                    }
                                }

                                // Glide's submit().get() blocks until the bitmap is ready, so the
                                // fetch and the share run on the IO dispatcher.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    try {
                                        // The image is requested at 250 by 250 pixels; a null
                                        // image is passed as an empty string.
                                        val bm = orderDetail.image.let { image ->
                                            Glide.with(App.getAppContext()).asBitmap().load(image?: "")
                                                .submit(250, 250).get()
                                        }
                                        WeChatShare.shareMiniProgram(orderDetail.title, AppConfig.shopUrlPrefix() +orderDetail.shopID, bm)
                                    } catch (e: Exception) {
                                        // Any exception in the try block lands here, including one
                                        // thrown by shareMiniProgram itself, and the share is
                                        // tried again with the bundled default image.
                                        CommonUtils.doNothing("Glide转换成Bitmap失败--$e")
                                        val bm = BitmapFactory.decodeResource(App.getAppContext().resources, R.mipmap.img_pxs_defult_small)
                                        WeChatShare.shareMiniProgram(orderDetail.title, AppConfig.shopUrlPrefix() +orderDetail.shopID, bm)
                                    }
                                }
                            } else {
                                Intent(this@TransferInOrderDetailActivity, LoginActivity::class.java).apply {
                                    startActivity(this)
                                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
                                }
                            }
                        }

                        // Only the exact string "0" shows the empty star; every other value, null
                        // included, shows the filled star and "已收藏".
                        if (orderDetail.favorite == "0") { // 没有收藏
                            (getCachedView(R.id.iv_fragment_ins_collection) as ImageView).setImageResource(R.mipmap.icon_new_star)
                            (getCachedView(R.id.tv_ins_order_detail_collect) as TextView).text = "收藏"
                        } else { // 已被收藏
                            (getCachedView(R.id.iv_fragment_ins_collection) as ImageView).setImageResource(R.mipmap.icon_new_star2)
                            (getCachedView(R.id.tv_ins_order_detail_collect) as TextView).text = "已收藏"
                        }
                        (getCachedView(R.id.iv_fragment_ins_collection) as ImageView).setOnClickListener {
                            if (PrefsStore.getPref("user_token", "").toString().isNotEmpty()){
                                // Sends the shop id with "1" and adds a new observer on each tap;
                                // a null Favorite or null result counts as "0", which shows the
                                // cancelled state.
                                outViewModel.getFavorite(orderDetail.shopID, "1").observe(this) {
                                    val roomName = it.data as Favorite?
                                    val result = roomName?.result ?: "0"
                                    if (result == "1") {
                                        showToast("已收藏")
                                        (getCachedView(R.id.tv_ins_order_detail_collect) as TextView).text = "已收藏"
                                        (getCachedView(R.id.iv_fragment_ins_collection) as ImageView).setImageResource(R.mipmap.icon_new_star2)
                                    } else {
                                        showToast("已取消")
                                        (getCachedView(R.id.iv_fragment_ins_collection) as ImageView).setImageResource(R.mipmap.icon_new_star)
                                        (getCachedView(R.id.tv_ins_order_detail_collect) as TextView).text = "收藏"
                                    }
                                }
                            } else {
                                Intent(this, LoginActivity::class.java).apply {
                                    startActivity(this)
                                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
                                }
                            }

                        }

                        (getCachedView(R.id.tv_ins_order_detail_title) as TextView).text = orderDetail.title
                        (getCachedView(R.id.tv_ins_order_detail_scan_max) as TextView).text = "浏览量  ${orderDetail.formattedPageViews}"
                        (getCachedView(R.id.tv_ins_order_detail_rent) as TextView).text = Html.fromHtml("租金&#8195;&#8195;&#8195;&#8195;&#8195;&#8195;<big><b><font color='#FF1E1E'>${orderDetail.formattedRent}</font></b></big>")
                        (getCachedView(R.id.tv_ins_order_detail_size) as TextView).text = Html.fromHtml("面积&#8195;&#8195;&#8195;&#8195;&#8195;&#8195;<big><b><font color='#FF1E1E'>${orderDetail.formattedSize}</font></b></big>")
                        (getCachedView(R.id.tv_ins_order_detail_industry) as TextView).text = Html.fromHtml("求租行业&#8195;&#8195;&#8195;&#8195;<big><b><font color='#FF1E1E'>${orderDetail.formattedFinalIndustry}</font></b></big>")
                        (getCachedView(R.id.tv_ins_order_detail_location) as TextView).text = "${orderDetail.newAreaStr}"

                        (getCachedView(R.id.tv_ins_order_detail_floor) as TextView).text = "${orderDetail.floor}楼"

                        (getCachedView(R.id.tv_ins_order_detail_number) as TextView).text = "${orderDetail.shopID}"
                        (getCachedView(R.id.tv_ins_order_detail_pub_time_value) as TextView).text = "${orderDetail.formattedDate}"

                        // A null facilities list is replaced by an empty one, so the flow layout
                        // is simply cleared.
                        showFacilities(orderDetail.formattedFacilities ?: arrayListOf())
                        (getCachedView(R.id.tv_ins_order_detail_info) as TextView).text = orderDetail.description.run { if (isNullOrEmpty()) "暂无描述" else this }

                        // The avatar falls back to ic_default_icon when kf_sex_img fails to load.
                        Glide.with(this).load(orderDetail.kf_sex_img).error(R.mipmap.ic_default_icon).into((getCachedView(R.id.iv_ins_order_detail_avatar) as ImageView))
                        (getCachedView(R.id.tv_service_phone) as TextView).text = orderDetail.kf_name
                        (getCachedView(R.id.tv_ins_order_detail_transfer_call) as TextView).setOnClickListener { v: View ->
                            try {
                                // The DIAL action only opens the dialer with the number filled in;
                                // if no app handles it, the exception is caught and a toast is
                                // shown.
                                val intent = Intent("android.intent.action.DIAL")
                                intent.setData(Uri.parse("tel:" + orderDetail.serviceAgentPhone))
                                startActivity(intent)
                            } catch (e: Exception) {
                                showToast("拨打电话失败!")
                            }
                        }
                        (getCachedView(R.id.tv_ins_order_detail_transfer_online) as TextView).setOnClickListener {

                            // When isSuccess is "1", the button shows a toast and skips the click
                            // throttle, the login check and onlineAsk.
                            if (orderDetail.isSuccess == "1") {
                                showToast("该店铺已转让,感谢关注!")
                            } else {
                                if (!CommonUtils.isClickAllowed()) {
                                    return@setOnClickListener
                                }
                                if (PrefsStore.getPref("user_token", "").toString().isNotEmpty()) {
                                    // The answer is not handled here; it arrives through
                                    // resultLiveData, where codes 0 and 1 open ServiceActivity or
                                    // ChatActivity.
                                    viewModel?.onlineAsk(orderDetail)
                                } else {
                                    Intent(this, LoginActivity::class.java).apply {
                                        startActivity(this)
                                        overridePendingTransition(
                                            R.anim.anim_bottom_in,
                                            R.anim.anim_alpha
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Any code other than 200 lands here; the retry listener is set again on each
                    // failure and calls showSkeleton, which hides this panel.
                    this@TransferInOrderDetailActivity.showToast(it.msg)
                    (getCachedView(R.id.cl_ins_order_detail_error) as LinearLayout).visibility = View.VISIBLE
                    (getCachedView(R.id.tv_ins_order_detail_retry) as TextView).setOnClickListener {
                        if (CommonUtils.isClickAllowed()) {
                            showSkeleton()
                        }
                    }
                }
            }
        })
    }

    /**
     * Turns each MenuItem into a fixed-width, centred TextView with 12sp black text, and passes
     * its icon_enable value to ImageLoader.
     */
    private fun showFacilities(items: List<MenuItem>) {
        val flowLayout: FlowLayout = getCachedView(R.id.fly_ins_order_detail_Facilities) as FlowLayout
        // Views from an earlier load are removed first, so a retry does not add a second set.
        flowLayout.removeAllViews()
        for (item in items) {
            val textView = TextView(this@TransferInOrderDetailActivity)
            textView.text = "${item.text}"
            textView.setPadding(0,0,0, UiUtils.dpToPx(this, 20f))
            // Each item is one fifth of the screen width; on a 1080 px wide screen that is 216 px,
            // so about five fit on a row.
            textView.layoutParams = ViewGroup.LayoutParams(UiUtils.getScreenWidth(this) / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            textView.gravity = Gravity.CENTER
            ImageLoader.loadImage(textView, item.icon_enable)
            textView.setTextColor(Color.BLACK)

            // A 7 dp gap is set between the text and any compound drawable on the TextView.
            textView.setCompoundDrawablePadding(UiUtils.dpToPx(this, 7f))
            flowLayout.addView(textView)
        }
    }

    /**
     * Only non-null results are stored, so an id missing from the layout is looked up again on
     * every call and returns null. Stored views stay in the public map for the life of the
     * activity.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
