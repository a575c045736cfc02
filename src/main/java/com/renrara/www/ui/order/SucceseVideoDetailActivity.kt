/*
 * Shows one success video's detail page for the shop id passed in the "shopID" extra. A skeleton
 * covers the root layout while the view model's detail and recommendation requests run. Their
 * LiveData observers then fill in the title, the description, an embedded video and a two-column
 * recommendation grid. The video plays in a WebView whose chrome client moves the player into a
 * fullscreen container and back, and the detail data is saved for the share button. A scroll
 * listener fades the title bar in, and a failed detail load shows an error layout whose retry
 * repeats the skeleton-and-load step.
 */
package com.renrara.www.ui.order

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen

import com.renrara.www.R
import com.renrara.www.adapter.SuccessVideoAdapter
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.http.HttpSuccessVideoInfo
import com.renrara.www.bean.http.RecommendSuccessVideoList
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.release.InsertOrUpdateTransferOutOrderActivity
import com.renrara.www.views.MyDragView
import com.renrara.www.views.dialog.UserShareDialog

import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils
import image.ImageLoader
import config.AppConfig

class SucceseVideoDetailActivity : MyBaseActivity() {
    /**
     * Read from the "shopID" extra, or empty when it is missing; it is sent to both requests and
     * appended to the share link.
     */
    private var shopId = ""
    /**
     * Bound anew on every load by showSkeletonAndLoad and hidden by the detail handler, so it must
     * be assigned before loadData runs.
     */
    private lateinit var skeletonScreen: SkeletonScreen
    private var videoAdapter: SuccessVideoAdapter? = null
    /**
     * images and url stay empty until a detail response with data arrives, so sharing earlier
     * passes empty strings.
     */
    private var images = ""
    private var url = ""
    private var title = ""
    private lateinit var viewModel: SuccessVideoDetailViewModel
    /**
     * Non-null only while a fullscreen view from the WebView is attached to the fullscreen
     * container; it also blocks a second fullscreen view.
     */
    private var fullscreenView: View? = null
    /**
     * The callback from the current onShowCustomView, called when fullscreen is left.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    override fun getLayoutId(): Int {
        // Styles the status bar before the layout id is returned.
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_exo_success_video_detail
    }

    override fun initViews() {
        // Created before initViews10 because that method ends by starting the load, which reads
        // viewModel.
        viewModel = ViewModelProvider(this).get(SuccessVideoDetailViewModel::class.java)
        initViews10()
    }


    /**
     * 加载数据
     */
    private fun loadData() {
        // Both requests start together and their results arrive independently. getVideoDetail may
        // return null, and then no detail observer is registered.
        viewModel.getVideoDetail(shopId)?.observe(this) { response ->
            handleDetailResponse(response)
        }
        viewModel.getRecommendVideos(shopId).observe(this) { response ->
            handleRecommendResponse(response)
        }
    }

    private fun handleDetailResponse(response: ApiBaseResponse<HttpSuccessVideoInfo?>) {
        // The skeleton is hidden on any detail result, success or failure; a 200 whose payload is
        // null leaves the page fields unfilled.
        skeletonScreen.hide()
        if (response.code == 200) {
            // The payload sits one level down in data.data; url, images and title are kept for the
            // share dialog.
            response.data?.data?.let { data ->
                findViewById<TextView>(ResourceIds.toolbarTitle).text = data.title
                findViewById<TextView>(ResourceIds.videoTitle).text = data.title
                findViewById<TextView>(ResourceIds.videoDetail).text = data.detail
                setupVideoWebView(data.video)
                url = data.url
                images = data.images
                title = data.title
            }
        } else {
            showToast(response.msg)
            // The retry button is throttled by CommonUtils.isClickAllowed and reruns the whole
            // skeleton-and-load step, which hides this layout again.
            findViewById<LinearLayout>(ResourceIds.errorLayout).visibility = View.VISIBLE
            findViewById<TextView>(ResourceIds.retryButton).setOnClickListener {
                if (CommonUtils.isClickAllowed()) {
                    showSkeletonAndLoad()
                }
            }
        }
    }

    private fun handleRecommendResponse(response: ApiBaseResponse<RecommendSuccessVideoList?>) {
        // Only a 200 with a non-null videos list updates the grid; any other result is dropped
        // without a message.
        if (response.code == 200) {
            response.data?.let { data ->
                data.videos?.let { videoList ->
                    videoAdapter?.updateData(videoList, true)
                }
            }
        }
    }

    private fun initViews10() {
        shopId = intent.getStringExtra("shopID") ?: ""

        // 设置返回按钮点击事件
        findViewById<ImageView>(ResourceIds.backButton).setOnClickListener {
            finish()
        }

        // 加载头像
        val ivAuthorIcon = findViewById<ImageView>(ResourceIds.icon_author)
        ImageLoader.loadImage(ivAuthorIcon, R.mipmap.ic_author_icon)

        // 拖拽按钮设置
        val dragView = findViewById<MyDragView>(ResourceIds.dragView)
        dragView.listener = object : MyDragView.OnDragClickListener {
            override fun onDragClick() {
                // A non-empty stored token counts as logged in, and the release screen opens with
                // shopID "0"; otherwise the login screen opens with a bottom-in animation.
                val token = PrefsStore.getPref("user_token", "").toString()
                if (token.isNotEmpty()) {
                    val intent = Intent(
                        this@SucceseVideoDetailActivity,
                        InsertOrUpdateTransferOutOrderActivity::class.java
                    )
                    intent.putExtra("shopID", "0")
                    startActivity(intent)
                } else {
                    val intent =
                        Intent(this@SucceseVideoDetailActivity, LoginActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
                }
            }
        }

        // 分享按钮点击事件
        findViewById<ImageView>(ResourceIds.shareButton).setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                // The dialog gets the on-screen video title, the share base URL with shopId
                // appended, and the images and url saved from the detail response.
                UserShareDialog.newInstance(
                    findViewById<TextView>(ResourceIds.videoTitle).text.toString(),
                    AppConfig.shareBaseUrl() + shopId,
                    images,
                    url
                ).show(
                    supportFragmentManager,
                    UserShareDialog::class.java.name
                )
            }
        }

        // 滑动控制标题栏透明度
        findViewById<NestedScrollView>(ResourceIds.scrollView).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > 0) {
                    // Within the first 69 dp of scroll, the white bar background and the black
                    // icon tint fade in together. With a statusHeight of 207 px, scrollY 103 gives
                    // t ≈ 0.498 and alpha 126. Past that height everything is fully opaque and the
                    // toolbar title appears; while fading, the title stays hidden.
                    val statusHeight = UiUtils.dpToPx(this@SucceseVideoDetailActivity, 69f)
                    if (scrollY > 0 && scrollY <= statusHeight) {
                        val t: Float = scrollY / (statusHeight * 1.0f)
                        val alpha = (255 * t).toInt()
                        findViewById<ConstraintLayout>(ResourceIds.titleBar).setBackgroundColor(
                            Color.argb(
                                alpha,
                                255,
                                255,
                                255
                            )
                        )
                        findViewById<ImageView>(ResourceIds.backButton).setColorFilter(
                            Color.argb(
                                alpha,
                                0,
                                0,
                                0
                            )
                        )
                        findViewById<ImageView>(ResourceIds.shareButton).setColorFilter(
                            Color.argb(
                                alpha,
                                0,
                                0,
                                0
                            )
                        )
                        findViewById<TextView>(ResourceIds.toolbarTitle).visibility = View.INVISIBLE
                    } else {
                        findViewById<ConstraintLayout>(ResourceIds.titleBar).setBackgroundColor(Color.WHITE)
                        findViewById<ImageView>(ResourceIds.backButton).setColorFilter(Color.BLACK)
                        findViewById<ImageView>(ResourceIds.shareButton).setColorFilter(Color.BLACK)
                        findViewById<TextView>(ResourceIds.toolbarTitle).visibility = View.VISIBLE
                    }
                } else {
                    // At the very top the bar is fully transparent (alpha 0), with white icons
                    // over the content behind it.
                    findViewById<ConstraintLayout>(ResourceIds.titleBar).setBackgroundColor(
                        Color.argb(
                            0,
                            31,
                            100,
                            240
                        )
                    )
                    findViewById<ImageView>(ResourceIds.backButton).setColorFilter(Color.WHITE)
                    findViewById<ImageView>(ResourceIds.shareButton).setColorFilter(Color.WHITE)
                    findViewById<TextView>(ResourceIds.toolbarTitle).visibility = View.INVISIBLE
                }
            })

        // 初始化RecyclerView
        findViewById<RecyclerView>(ResourceIds.recommendList).layoutManager = GridLayoutManager(this, 2)
        // The adapter starts empty and is filled later by handleRecommendResponse.
        videoAdapter = SuccessVideoAdapter(this, ArrayList())
        videoAdapter!!.finishAfterClick = true
        findViewById<RecyclerView>(ResourceIds.recommendList).adapter = videoAdapter

        (findViewById<RecyclerView>(ResourceIds.recommendList).layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 0 spans both columns of the two-column grid and so fills a whole
                    // row; every other type takes one column.
                    return when (videoAdapter!!.getItemViewType(position)) {
                        0 -> 2
                        else -> 1
                    }
                }
            }

        // 初始化数据加载
        showSkeletonAndLoad()
    }

    private fun setupVideoWebView(videoUrl: String?) {
        // Without an address the WebView is left unconfigured and only a toast is shown.
        if (videoUrl.isNullOrEmpty()) {
            showToast("视频地址错误!")
            return
        }

        val webView = findViewById<WebView>(ResourceIds.webVideo)
        webView.settings.apply {
            defaultTextEncodingName = "utf-8"
            // JavaScript and DOM storage are switched on for the player page, and the zoom
            // controls are off.
            javaScriptEnabled = true
            domStorageEnabled = true
            builtInZoomControls = false
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedHttpError(
                view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // Errors on subresources are ignored; only a 404 or 500 on the page itself hides
                // the player.
                if (!request.isForMainFrame) return
                // A 404 or 500 on the page itself replaces the player with the error text. Other
                // status codes leave it visible.
                if (errorResponse.statusCode == 404 || errorResponse.statusCode == 500) {
                    findViewById<WebView>(ResourceIds.webVideo).visibility = View.GONE
                    findViewById<TextView>(ResourceIds.videoErrorText).visibility = View.VISIBLE
                }
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onHideCustomView() {
                super.onHideCustomView()
                // There is nothing to undo if no fullscreen view is attached.
                if (fullscreenView == null) return
                fullscreenView?.visibility = View.GONE
                // The view is removed and the field cleared before the callback runs, so a later
                // onShowCustomView is accepted.
                findViewById<FrameLayout>(ResourceIds.fullscreenContainer).removeView(fullscreenView)
                fullscreenView = null
                findViewById<FrameLayout>(ResourceIds.fullscreenContainer).visibility = View.GONE
                findViewById<LinearLayout>(ResourceIds.contentLayout).visibility = View.VISIBLE

                try {
                    // An exception from the callback goes to CommonUtils.doNothing instead of
                    // propagating, and the layout has already been restored by this point.
                    customViewCallback?.onCustomViewHidden()
                } catch (e: Exception) {
                    CommonUtils.doNothing("webView全屏异常-->$e")
                }
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                // A second request while a view is already fullscreen is turned down at once
                // through its own callback.
                if (fullscreenView != null) {
                    callback.onCustomViewHidden()
                    return
                }
                fullscreenView = view
                fullscreenView?.visibility = View.VISIBLE
                customViewCallback = callback
                // The WebView's view moves into the fullscreen container, the normal content is
                // hidden, and the container is brought to the front.
                findViewById<FrameLayout>(ResourceIds.fullscreenContainer).addView(fullscreenView)
                findViewById<FrameLayout>(ResourceIds.fullscreenContainer).visibility = View.VISIBLE
                findViewById<LinearLayout>(ResourceIds.contentLayout).visibility = View.GONE
                findViewById<FrameLayout>(ResourceIds.fullscreenContainer).bringToFront()
            }
        }

        webView.loadUrl(videoUrl)
    }

    private fun showSkeletonAndLoad() {
        findViewById<LinearLayout>(ResourceIds.errorLayout).visibility = View.GONE
        // A fresh skeleton with a 2000 ms shimmer covers the root layout on each call. It is bound
        // before loadData so the detail handler has one to hide.
        skeletonScreen = Skeleton.bind(findViewById<RelativeLayout>(ResourceIds.RootView)).shimmer(true).duration(2000)
            .load(R.layout.skeleton_item3).show()
        loadData()
    }
}
