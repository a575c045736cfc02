/*
 * Loads one shop's transfer detail by shopId. A skeleton placeholder is shown until the answer
 * arrives, and an error layout with retry appears on failure. A successful load fills the page and
 * then fetches the recommended shops. Actions that need an account check for a stored user_token
 * and open LoginActivity when it is missing. Online consulting starts through viewModel.onlineAsk,
 * whose progress and result come back on resultLiveData and choose between the loading dialog, a
 * toast, ServiceActivity and ChatActivity.
 */
package com.renrara.www.ui.order

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils
import app.util.WeChatShare
import com.bumptech.glide.Glide
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.renrara.www.R
import com.renrara.www.adapter.RecommendOrderAdapter
import com.renrara.www.app.App
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.RecommendDataBean
import com.renrara.www.bean.RecommendOrderShop
import com.renrara.www.bean.http.Favorite
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.bean.http.TransferDetailsBean
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.mine.ServiceActivity
import com.renrara.www.views.FlowLayout
import com.renrara.www.views.dialog.LoadingDialog
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 转店详情: the shop transfer (转店) twin of TransferInOrderDetailActivity. Extra "shopID" (String).
 * Shows the shop, toggles the favorite (type "0"), shares, calls, consults online, opens the bid /
 * appointment form (BidActivity) and the poster (PosterActivity), and lists recommended shops.
 */
class TransferOutOrderDetailActivity : MyBaseActivity() {
    private lateinit var viewModel: TransferOutAndTransferInDetailViewModel
    /**
     * Assigned by showSkeleton, which always runs before loadDetail can hide it.
     */
    private lateinit var skeletonScreen: SkeletonScreen
    /**
     * A missing extra gives an empty id, which is still sent to the detail request.
     */
    private var shopId: String = ""
    private val recommendShops = ArrayList<RecommendOrderShop>()
    private var recommendAdapter: RecommendOrderAdapter? = null

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_transfer_out_order_detail
    }

    override fun initViews() {
        shopId = intent.getStringExtra("shopID") ?: ""
        viewModel = ViewModelProvider(this).get(TransferOutAndTransferInDetailViewModel::class.java)
        findViewById<ImageView>(R.id.buttonBack).setOnClickListener { finish() }

        // A recommended shop opens another instance of this same activity, stacked on this one,
        // with shop.id as its shopID extra.
        recommendAdapter = RecommendOrderAdapter(recommendShops) { shop ->
            val intent = Intent(this, TransferOutOrderDetailActivity::class.java)
            intent.putExtra("shopID", shop.id)
            startActivity(intent)
            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
        }
        findViewById<RecyclerView>(R.id.recommendOrders).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recommendOrders).adapter = recommendAdapter

        // Same codes as the find-shop detail: -100 waiting, -99 error, 0 service page, 1 chat page.
        // A quick answer merges with "-100" (both are posted), so the dialog may never have been
        // shown: only a dialog that was shown (has a fragment manager) is dismissed.
        viewModel.resultLiveData.observe(this) {
            when (it.code) {
                -100 -> LoadingDialog.obtain().show(supportFragmentManager, "TransferOutOrderDetails")
                -99 -> {
                    LoadingDialog.obtain().takeIf { it.fragmentManager != null }?.dismiss()
                    showToast(it.msg)
                }
                0 -> {
                    LoadingDialog.obtain().takeIf { it.fragmentManager != null }?.dismiss()
                    Intent(this, ServiceActivity::class.java).apply {
                        putExtra("title", "我的客服")
                        // For code 0 the payload is read as the service page URL; for code 1 it is
                        // the chat URL.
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
        }
        // Starts the first load; showSkeleton is also the retry path.
        showSkeleton()
    }

    private fun showSkeleton() {
        // Hidden on every attempt; only a failed answer in loadDetail shows it again.
        findViewById<LinearLayout>(R.id.errorLayout).visibility = View.GONE
        // A new skeleton is bound on each attempt, replacing the reference that the previous load
        // hid.
        skeletonScreen = Skeleton.bind(findViewById<FrameLayout>(R.id.skeletonContainer))
            .load(R.layout.skeleton_item3)
            .shimmer(true)
            .duration(2000)
            .show()
        loadDetail()
    }

    private fun loadDetail() {
        // Each call observes a fresh LiveData, so a retry adds another observer instead of reusing
        // the first one.
        viewModel.getTransferDetails(shopId).observe(this) {
            // Hidden before the code is checked, so the skeleton goes away on both success and
            // failure.
            skeletonScreen.hide()
            if (it.code == 200) {
                // A 200 answer with no result returns early: the page stays unfilled and no
                // recommendations are requested.
                val order = (it.data as TransferDetailsBean?)?.result ?: return@observe
                showDetail(order)
                // Recommendations are requested only after the detail has loaded.
                loadRecommend()
            } else {
                showToast(it.msg)
                findViewById<LinearLayout>(R.id.errorLayout).visibility = View.VISIBLE
                // The retry listener is set again on each failure, replacing the previous one.
                findViewById<TextView>(R.id.retryButton).setOnClickListener {
                    if (CommonUtils.isClickAllowed()) showSkeleton()
                }
            }
        }
    }

    private fun loadRecommend() {
        viewModel.getRecommendData(shopId, 1).observe(this) {
            if (it.code == 200) {
                // A non-200 answer is ignored, leaving the recommendations as they were.
                recommendAdapter?.replaceShops((it.data as RecommendDataBean?)?.result ?: arrayListOf(), true)
            }
        }
    }

    /**
     * Logged in means the user_token preference is non-empty; the token itself is not checked
     * here.
     */
    private fun isLoggedIn() = PrefsStore.getPref("user_token", "").toString().isNotEmpty()

    private fun openLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
    }

    private fun showFavorite(favorite: Boolean) {
        findViewById<ImageView>(R.id.collectIcon).setImageResource(if (favorite) R.mipmap.icon_new_star2 else R.mipmap.icon_new_star)
        findViewById<TextView>(R.id.collectText).text = if (favorite) "已收藏" else "收藏"
    }

    private fun showDetail(order: OrderDetailObject) {
        // This text id is used by the favorite request, the share link, the number label and the
        // bid screens.
        val id = "${order.shopID}"
        // Uses the first gallery image, then image when images is null or empty, then the default
        // picture if loading fails.
        Glide.with(this).load(order.images?.firstOrNull() ?: order.image)
            .error(R.mipmap.img_pxs_defult_big).into(findViewById<ImageView>(R.id.imageSwitcher))
        // Shown only when isSuccess is exactly "1".
        findViewById<View>(R.id.imgSuccess).visibility = if (order.isSuccess == "1") View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.shopTitle).text = CommonUtils.unescapeHtml(order.title ?: "")
        findViewById<TextView>(R.id.pageViews).text = "浏览量  ${order.formattedPageViews}"
        findViewById<TextView>(R.id.rent).text = Html.fromHtml("租金<br><b><font color='#FF1E1E'>${order.formattedRent}</font></b>")
        findViewById<TextView>(R.id.size).text = Html.fromHtml("面积<br><b>${order.formattedSize}</b>")
        findViewById<TextView>(R.id.fee).text = Html.fromHtml("转让费<br><b>${order.formattedTransferFee}</b>")
        findViewById<TextView>(R.id.category).text = "行业  ${order.formattedFinalIndustry}"
        findViewById<TextView>(R.id.state).text = "经营状态  ${order.viewOpening}"
        findViewById<TextView>(R.id.canEmpty).text = "是否空转  ${order.viewCanEmpty}"
        findViewById<TextView>(R.id.floor).text = "楼层  ${order.floor_begin ?: ""}层"
        findViewById<TextView>(R.id.address).text = "${order.formattedLocationNodes}${order.address?.addressDetail ?: ""}"
        findViewById<TextView>(R.id.shopNumber).text = "编号  $id"
        findViewById<TextView>(R.id.publishDate).text = "发布时间  ${order.formattedDate}"
        findViewById<FlowLayout>(R.id.facilities).setDatas(order.formattedFacilities ?: arrayListOf())
        // run gives 暂无描述 for a null or empty description.
        findViewById<TextView>(R.id.expandDescription).text = order.description.run { if (isNullOrEmpty()) "暂无描述" else this }
        Glide.with(this).load(order.kf_sex_img).error(R.mipmap.ic_default_icon).into(findViewById<ImageView>(R.id.agentAvatar))
        findViewById<TextView>(R.id.agentName).text = order.kf_name

        // Only "0" is the not-favorited state, as on the find-shop detail.
        showFavorite("${order.favorite}" != "0")
        findViewById<View>(R.id.collectLayout).setOnClickListener {
            if (!isLoggedIn()) {
                openLogin()
                return@setOnClickListener
            }
            // The server's answer decides the new state: result "1" shows favorited, and any other
            // value shows it as removed.
            viewModel.getFavorite(id, "0").observe(this) {
                if (it.code != 200) {
                    showToast(it.msg)
                    return@observe
                }
                val favorite = (it.data as Favorite?)?.result == "1"
                showToast(if (favorite) "已收藏" else "已取消")
                showFavorite(favorite)
            }
        }

        findViewById<ImageView>(R.id.btShare).setOnClickListener {
            if (!isLoggedIn()) {
                openLogin()
                return@setOnClickListener
            }
            if (!CommonUtils.isClickAllowed()) return@setOnClickListener
            // The share app must be installed before any bitmap is loaded.
            if (!WeChatShare.api.isWXAppInstalled) {
                showToast("检测到您未安装微信!")
                return@setOnClickListener
            }
            // Glide's submit().get() blocks, so the bitmap is fetched on the IO dispatcher.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // The cover is fetched as a 250 by 250 bitmap for the share card, and the
                    // shared link is shopUrlPrefix followed by the shop id.
                    val bm = Glide.with(App.getAppContext()).asBitmap().load(order.image ?: "").submit(250, 250).get()
                    WeChatShare.shareMiniProgram(order.title, AppConfig.shopUrlPrefix() + id, bm)
                } catch (e: Exception) {
                    CommonUtils.doNothing("Glide转换成Bitmap失败--$e")
                    val bm = BitmapFactory.decodeResource(App.getAppContext().resources, R.mipmap.img_pxs_defult_small)
                    WeChatShare.shareMiniProgram(order.title, AppConfig.shopUrlPrefix() + id, bm)
                }
            }
        }

        findViewById<ImageView>(R.id.btMore).setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                val intent = Intent(this, PosterActivity::class.java)
                // The whole order is passed under the bean extra.
                intent.putExtra("bean", order)
                startActivityWithAnim(intent)
            }
        }

        findViewById<TextView>(R.id.bidButton).setOnClickListener { openBid("1", id) }
        findViewById<TextView>(R.id.appointButton).setOnClickListener { openBid("2", id) }

        findViewById<TextView>(R.id.callButton).setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only fills in the dialer, and the user still places the call; with
                // no app to handle it, startActivity throws and the toast is shown.
                intent.data = Uri.parse("tel:" + order.serviceAgentPhone)
                startActivity(intent)
            } catch (e: Exception) {
                showToast("拨打电话失败!")
            }
        }

        findViewById<TextView>(R.id.btConnectKf).setOnClickListener {
            // A shop with isSuccess "1" is refused before the click check and the login check.
            if (order.isSuccess == "1") {
                showToast("该店铺已转让,感谢关注!")
                return@setOnClickListener
            }
            if (!CommonUtils.isClickAllowed()) return@setOnClickListener
            // The outcome of onlineAsk arrives through the resultLiveData observer set in
            // initViews.
            if (isLoggedIn()) viewModel.onlineAsk(order) else openLogin()
        }
    }

    /** from "1" = 出价询盘, "2" = 邀约看店. */
    private fun openBid(from: String, id: String) {
        if (!CommonUtils.isClickAllowed()) return
        val intent = Intent(this, BidActivity::class.java)
        intent.putExtra("from", from)
        // The id goes under the key shopId, not the shopID key this screen reads.
        intent.putExtra("shopId", id)
        startActivityWithAnim(intent)
    }
}
