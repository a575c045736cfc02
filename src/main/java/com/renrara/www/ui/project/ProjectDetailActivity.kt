/*
 * Shows one project's detail screen. The id from the launching intent drives a view-model request,
 * and the observed result fills a banner of video and images, text fields, colored labels and five
 * HTML sections in WebViews. A skeleton placeholder covers the screen until the first response
 * arrives; a failed response shows an error panel whose reload button reruns the same
 * skeleton-then-load sequence. A scroll listener fades the header from transparent to white and
 * records its stage in the favorite icon's tag, which the favorite toggle later reads to choose an
 * icon color. Favorite and contact actions require a stored user token, sharing requires the
 * installed app, and a bus message "1" marks the merchant as already contacted.
 */
package com.renrara.www.ui.project

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.renrara.www.R
import com.renrara.www.app.App
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.http.BannerImage
import com.renrara.www.bean.http.Favorite
import com.renrara.www.bean.http.HttpRespProjectDetail
import com.renrara.www.tools.LiveDataBus
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.other.GalleryActivity
import com.renrara.www.views.banner.ImageAndVideoBannerAdapter
import config.AppConfig
import image.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils
import app.util.WeChatShare

class ProjectDetailActivity : MyBaseActivity() {

    /**
     * Project id as text: the long extra is converted with toString(), so a missing extra becomes
     * "0". It is sent with the detail, favorite and contact requests and appended to the shared
     * link.
     */
    private var shopId: String = ""
    /**
     * Filled from the loaded project's theme_img. Sharing loads it as the thumbnail and falls back
     * to a bundled bitmap when that load throws.
     */
    private var themeImage: String = ""
    private var bannerAdapter: ImageAndVideoBannerAdapter? = null
    private lateinit var projectViewModel: ProjectListViewModel
    /**
     * Banner sources in display order: the video URL first when present, then every image id. The
     * list is handed to the banner adapter as a whole.
     */
    private val imageUrls = ArrayList<String>()
    /**
     * Holds only image entries, never the video, and is passed to the gallery screen when a banner
     * page is tapped.
     */
    private val bannerImages = ArrayList<BannerImage>() //图片数据，供画廊页面使用
    /**
     * Read by the scroll listener on every scroll event to pick the favorite icon, so the favorite
     * toggle and the load both keep it in step with the drawn icon.
     */
    private var isFavorite: Boolean = false
    private lateinit var skeletonScreen: SkeletonScreen
    /**
     * Value 1 means contact was already made, which blocks the contact button. It is set from the
     * loaded project and from the "ProjectApprove" bus message.
     */
    private var attestationStatus = 0

    /**
     * Sets the status bar style as a side effect before returning the layout, using the same
     * arguments as the scroll listener's at-top branch.
     */
    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81,false)
        return R.layout.activity_project_detail
    }

    override fun initViews() {
        projectViewModel = ViewModelProvider(this)[ProjectListViewModel::class.java]
        // Reads the id as a long with default 0L and keeps its decimal string form.
        shopId = intent.getLongExtra("shopId",0L).toString()
        initView()
    }

    private fun initView() {

        findViewById<ImageView>(R.id.left_image).setOnClickListener {
            finish()
        }
        bannerAdapter = ImageAndVideoBannerAdapter(this)
        findViewById<ViewPager>(R.id.image_viewPager).adapter = bannerAdapter
        findViewById<ViewPager>(R.id.image_viewPager).offscreenPageLimit = 0
        // A banner tap opens the gallery with a shared-element transition named "share", passing
        // the tapped position and the image list.
        bannerAdapter?.setClickListener(object : ImageAndVideoBannerAdapter.OnItemClickListener {
            override fun onItemClick(shareView: View, i: Int) {
                val options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(this@ProjectDetailActivity, shareView, "share")
                    .toBundle()
                val intent = Intent(
                    this@ProjectDetailActivity,
                    GalleryActivity::class.java
                )
                intent.putExtra("position", i)
                intent.putExtra("imgList", bannerImages)
                startActivity(intent, options)
            }
        })

        // Applies the same settings to all five section WebViews. Text renders at 250% zoom, while
        // wide viewport with overview mode fits the page width to the view.
        for(viewId in arrayOf(R.id.project_situation, R.id.superiority, R.id.business_mode, R.id.operation_status, R.id.investment)) {
            findViewById<WebView>(viewId).settings.textZoom = 250 // 设置文本缩放比例
            findViewById<WebView>(viewId).settings.useWideViewPort = true
            findViewById<WebView>(viewId).settings.loadWithOverviewMode = true
            findViewById<WebView>(viewId).isHorizontalScrollBarEnabled = false //禁止水平滚动条
            findViewById<WebView>(viewId).isVerticalScrollBarEnabled = false //禁止垂直滚动条
        }

        // Three header stages by scroll offset: at the top, within the first 69 dp, and beyond.
        // Each stage writes a distinct tag (0, 1, 2) on the favorite icon for the click handler to
        // read.
        findViewById<NestedScrollView>(R.id.head_scrollview).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if(scrollY <= 0) {
                UiUtils.setStatusBarStyle(this@ProjectDetailActivity, true, R.color.color81,false)
                findViewById<LinearLayout>(R.id.head_layout).setBackgroundColor(Color.argb(0, 31, 100, 240))
                findViewById<ImageView>(R.id.left_image).setColorFilter(Color.WHITE)
                findViewById<ImageView>(R.id.share_image).setColorFilter(Color.WHITE)
                findViewById<ImageView>(R.id.repeat_image).tag = 0
                if(isFavorite) {
                    findViewById<ImageView>(R.id.repeat_image).setImageResource(R.mipmap.icon_favor_select)
                }else{
                    findViewById<ImageView>(R.id.repeat_image).setImageResource(R.mipmap.icon_favor_white)
                }
            }else if(scrollY <= UiUtils.dpToPx(this@ProjectDetailActivity,69f)) {
                // Alpha grows linearly with the offset. For example, if 69 dp is 200 px and
                // scrollY is 100, alpha = (255 * 0.5).toInt() = 127, so header, back and share
                // tints are half opaque.
                val alpha = (255 * (scrollY/(UiUtils.dpToPx(this@ProjectDetailActivity,69f)*1.0f))).toInt()
                findViewById<LinearLayout>(R.id.head_layout).setBackgroundColor(Color.argb(alpha, 255, 255, 255))
                findViewById<ImageView>(R.id.left_image).setColorFilter(Color.argb(alpha, 0, 0, 0))
                findViewById<ImageView>(R.id.repeat_image).tag = 1
                if(isFavorite) {
                    findViewById<ImageView>(R.id.repeat_image).setImageResource(R.mipmap.icon_favor_select)
                }else{
                    findViewById<ImageView>(R.id.repeat_image).setImageResource(R.mipmap.icon_favor_black)
                }
                findViewById<ImageView>(R.id.share_image).setColorFilter(Color.argb(alpha, 0, 0, 0))
            }else{
                UiUtils.setStatusBarStyle(this@ProjectDetailActivity, true, R.color.color81,true)
                findViewById<LinearLayout>(R.id.head_layout).setBackgroundColor(Color.parseColor("#ffffff"))
                findViewById<ImageView>(R.id.left_image).setColorFilter(Color.parseColor("#ff000000"))
                findViewById<ImageView>(R.id.share_image).setColorFilter(Color.parseColor("#ff000000"))
                findViewById<ImageView>(R.id.repeat_image).tag = 2
                if(isFavorite) {
                    findViewById<ImageView>(R.id.repeat_image).setImageResource(R.mipmap.icon_favor_select)
                }else{
                    findViewById<ImageView>(R.id.repeat_image).setImageResource(R.mipmap.icon_favor_black)
                }
            }
        })

        findViewById<ImageView>(R.id.repeat_image).setOnClickListener{
            // Only a non-empty stored token counts as logged in; otherwise the login screen opens
            // with a bottom-in animation.
            if(PrefsStore.getPref("user_token","").toString().isNotEmpty()) {
                // Every click starts a new request and attaches a new observer bound to this
                // activity's lifecycle.
                projectViewModel.addOrRemoveFavorite(shopId,"3").observe(this){
                    // Only a result of "0" is treated as not favorited. Any other value, including
                    // null data or a null result, takes the favorited branch.
                    if((it.data as Favorite?)?.result == "0"){
                        isFavorite = false
                        // Reads the tag set by the scroll listener. States 1 and 2 (fading or
                        // fully white header) get the black outline icon when un-favoriting.
                        if(findViewById<ImageView>(R.id.repeat_image).tag == 1 || findViewById<ImageView>(R.id.repeat_image).tag == 2) {
                            findViewById<ImageView>(R.id.repeat_image).setImageResource(R.mipmap.icon_favor_black)
                        }else{
                            findViewById<ImageView>(R.id.repeat_image).setImageResource(R.mipmap.icon_favor_white)
                        }
                    }else{
                        isFavorite = true
                        findViewById<ImageView>(R.id.repeat_image).setImageResource(R.mipmap.icon_favor_select)
                    }
                    // The server message is shown in both branches.
                    showToast(it.msg)
                }
            }else{ //未登录跳到登录页面
                startActivity(Intent(this, LoginActivity::class.java))
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
            }
        }

        findViewById<ImageView>(R.id.share_image).setOnClickListener {
            // Clicks are throttled by CommonUtils.isClickAllowed before any other work.
            if (CommonUtils.isClickAllowed()) {
                if(WeChatShare.api.isWXAppInstalled()) {//先检测是否安装微信
                    // Runs on the IO dispatcher because Glide's submit().get() blocks until the
                    // bitmap is ready.
                    lifecycleScope.launch(Dispatchers.IO){
                        try {
                            // Requests a 250x250 bitmap of the theme image.
                            val glideBitmap = Glide.with(App.getAppContext()).asBitmap().load(themeImage).submit(250, 250).get()
                            // The shared link is the configured image base URL followed directly
                            // by shopId, titled with the current title text.
                            WeChatShare.shareMiniProgram(findViewById<TextView>(R.id.title_text).text.toString(), AppConfig.settings.getImageBaseUrl()+shopId, glideBitmap)
                        }catch(e:Exception){//Glide加载失败时使用默认图片
                            CommonUtils.doNothing("Glide转换成Bitmap失败--$e")
                            val defaultBmp = BitmapFactory.decodeResource(App.getAppContext().resources, com.renrara.www.R.mipmap.img_pxs_defult_small)
                            WeChatShare.shareMiniProgram(findViewById<TextView>(R.id.title_text).text.toString(), AppConfig.settings.getImageBaseUrl()+shopId, defaultBmp)
                        }
                    }
                } else {
                    showToast("检测到您未安装微信!")
                }
            }
        }

        findViewById<Button>(R.id.submit_button).setOnClickListener {//联系商家
            // Once contact is recorded, the button only shows a toast and opens no dialog.
            if (attestationStatus == 1){
                showToast("您已经联系过了!")
            }else {
                // A logged-in user gets the contact dialog with the project id and title;
                // otherwise the login screen opens.
                if (PrefsStore.getPref("user_token", "").toString().isNotEmpty()) {
                    //弹出联系窗口
                    ProjectApproveDialog(
                        shopId,
                        findViewById<TextView>(R.id.title_text).text.toString()
                    )
                        .show(supportFragmentManager, ProjectApproveDialog::class.java.name)
                } else { //未登录跳到登录页面
                    startActivity(Intent(this, LoginActivity::class.java))
                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
                }
            }
        }
        // Only the value "1" changes state. Other values are ignored, and nothing here sets
        // attestationStatus back to 0.
        LiveDataBus.get().with("ProjectApprove",String::class.java)?.observe(
            this@ProjectDetailActivity
        ) {
            if (it == "1"){
                attestationStatus = 1
            }
        }

        showSkeletonAndLoad()
    }

    /**
     * Used both for the first load and for reload: it hides the error panel, binds a shimmering
     * skeleton over the root frame, then requests the detail.
     */
    private fun showSkeletonAndLoad() {
        findViewById<LinearLayout>(R.id.error_layout).visibility = View.GONE
        skeletonScreen = Skeleton
            .bind(findViewById<FrameLayout>(R.id.rootview))
            .load(R.layout.skeleton_item3)
            .shimmer(true)
            .show()
        this.loadProjectDetail()
    }

    private fun loadProjectDetail() {
        projectViewModel.projectDetail(shopId).observe(this) {
            // The skeleton is hidden on every response, before the result code is checked.
            skeletonScreen.hide()
            // Only code 200 fills the screen. A 200 with null data or a null obj leaves the views
            // untouched, with the skeleton already hidden.
            if (it.code == 200) {
                (it.data as HttpRespProjectDetail?)?.obj?.let { project ->
                    if(project.video!=null && project.video.length>5) {
                        imageUrls.add(project.video)
                    }
                    // Each image id goes both into the banner list and, wrapped as a BannerImage,
                    // into the gallery list.
                    if(project.img_ids != null && project.img_ids.isNotEmpty()) {
                        imageUrls.addAll(project.img_ids)
                        project.img_ids?.forEach {
                            bannerImages.add(BannerImage(img = it))
                        }
                    }
                    bannerAdapter?.setImgUrls(imageUrls)

                    // is_collect of 1 means favorited. This sets isFavorite so later scroll
                    // redraws show the same icon.
                    if(project.is_collect == 1){
                        isFavorite = true
                        findViewById<ImageView>(R.id.repeat_image).setImageResource(R.mipmap.icon_favor_select)
                    }else{
                        isFavorite = false
                        findViewById<ImageView>(R.id.repeat_image).setImageResource(R.mipmap.icon_favor_white)
                    }
                    themeImage = project.theme_img
                    ImageLoader.load(
                        findViewById<ImageView>(R.id.icon),
                        project.theme_img,
                        5
                    )
                    findViewById<TextView>(R.id.title_text).text = project.title
                    findViewById<TextView>(R.id.address_text).text = project.business
                    findViewById<TextView>(R.id.type_text).text = project.category_end
                    // Each label is rendered through Html.fromHtml, so the value after the colon
                    // appears in gray #666666.
                    findViewById<TextView>(R.id.mianji).text =
                        Html.fromHtml("面积: <font color='#666666'>${project.acreage}㎡</font>")
                    findViewById<TextView>(R.id.jying).text =
                        Html.fromHtml("经营年限: <font color='#666666'>${project.years}</font>")
                    findViewById<TextView>(R.id.bianhao).text =
                        Html.fromHtml("编号: <font color='#666666'>${project.number}</font>")
                    findViewById<TextView>(R.id.gongsi).text =
                        Html.fromHtml("公司: <font color='#666666'>${project.company}</font>")
                    findViewById<TextView>(R.id.dizhi).text =
                        Html.fromHtml("地址: <font color='#666666'>${project.shop_address}</font>")

                    // The server value overwrites any earlier bus update.
                    attestationStatus = project.is_attestation

                    // Colors everything after the two-character prefix orange. For example, an
                    // invest_money of "10-20" gives a 7-character string, and indices 2 to 7 are
                    // colored.
                    val stringBuilder = SpannableString("投资" + project.invest_money)
                    stringBuilder.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF6D10")),
                        2,
                        stringBuilder.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    findViewById<TextView>(R.id.invest_money_text).text = stringBuilder

                    // A tag counts as present only when longer than one character. With both
                    // present, each shows in its own view; with only the trainee tag, it moves
                    // into join_text and train_text is hidden; with neither, both are hidden.
                    if (project.is_join.length > 1) {
                        findViewById<TextView>(R.id.join_text).text = project.is_join
                        if(project.is_trainee.length > 1) {
                            findViewById<TextView>(R.id.train_text).text = project.is_trainee
                        }else{
                            findViewById<TextView>(R.id.train_text).visibility = View.GONE
                        }
                    }else{
                        if(project.is_trainee.length > 1) {
                            findViewById<TextView>(R.id.join_text).text = project.is_trainee
                        }else{
                            findViewById<TextView>(R.id.join_text).visibility = View.GONE
                        }
                        findViewById<TextView>(R.id.train_text).visibility = View.GONE
                    }
                    // With both tags hidden the title may wrap to two lines; otherwise it is
                    // limited to one.
                    if(findViewById<TextView>(R.id.join_text).visibility == View.GONE && findViewById<TextView>(R.id.train_text).visibility == View.GONE){
                        findViewById<TextView>(R.id.title_text).maxLines = 2
                    }else{
                        findViewById<TextView>(R.id.title_text).maxLines = 1
                    }

                    // Each non-empty HTML section is parsed so every img gets width 100% and
                    // height auto before display. An empty section hides both its WebView and its
                    // heading.
                    if (!project.project_situation.isNullOrEmpty()) {
                        val situationDoc = Jsoup.parse(project.project_situation)
                        for (img in situationDoc.getElementsByTag("img")) { //图片有宽度的加上此句，防止界面超出屏幕
                            img.attr("width", "100%")
                                .attr("height", "auto")
                        }
                        // Loads the rewritten document with a null base URL as UTF-8 HTML.
                        findViewById<WebView>(R.id.project_situation).loadDataWithBaseURL(
                            null,
                            situationDoc.toString(),
                            "text/html",
                            "utf-8",
                            null
                        )
                    } else {
                        findViewById<WebView>(R.id.project_situation).visibility = View.GONE
                        findViewById<TextView>(R.id.project_situation_text).visibility = View.GONE
                    }

                    if (!project.superiority.isNullOrEmpty()) {
                        val superiorityDoc = Jsoup.parse(project.superiority)
                        for (img in superiorityDoc.getElementsByTag("img")) { //图片有宽度的加上此句，防止界面超出屏幕
                            img.attr("width", "100%")
                                .attr("height", "auto")
                        }
                        findViewById<WebView>(R.id.superiority).loadDataWithBaseURL(
                            null,
                            superiorityDoc.toString(),
                            "text/html",
                            "utf-8",
                            null
                        )
                    } else {
                        findViewById<WebView>(R.id.superiority).visibility = View.GONE
                        findViewById<TextView>(R.id.superiority_text).visibility = View.GONE
                    }

                    // Same handling as the sections above, written with the condition inverted.
                    if (project.operation_status.isNullOrEmpty()) {
                        findViewById<WebView>(R.id.operation_status).visibility = View.GONE
                        findViewById<TextView>(R.id.operation_status_text).visibility = View.GONE
                    } else {
                        val operationStatusDoc = Jsoup.parse(project.operation_status)
                        for (img in operationStatusDoc.getElementsByTag("img")) { //图片有宽度的加上此句，防止界面超出屏幕
                            img.attr("width", "100%")
                                .attr("height", "auto")
                        }
                        findViewById<WebView>(R.id.operation_status).loadDataWithBaseURL(
                            null,
                            operationStatusDoc.toString(),
                            "text/html",
                            "utf-8",
                            null
                        )
                    }

                    // The environment field is shown in the business_mode WebView under the
                    // business_mode heading.
                    if (!project.environment.isNullOrEmpty()) {
                        val environmentDoc = Jsoup.parse(project.environment)
                        for (img in environmentDoc.getElementsByTag("img")) { //图片有宽度的加上此句，防止界面超出屏幕
                            img.attr("width", "100%")
                                .attr("height", "auto")
                        }
                        findViewById<WebView>(R.id.business_mode).loadDataWithBaseURL(
                            null,
                            environmentDoc.toString(),
                            "text/html",
                            "utf-8",
                            null
                        )
                    } else {
                        findViewById<TextView>(R.id.business_mode_text).visibility = View.GONE
                        findViewById<WebView>(R.id.business_mode).visibility = View.GONE
                    }

                    if (project.investment.isNullOrEmpty()) {
                        findViewById<WebView>(R.id.investment).visibility = View.GONE
                        // This heading is made INVISIBLE rather than GONE, so it keeps its layout
                        // space, unlike the other sections' headings.
                        findViewById<TextView>(R.id.investment_text).visibility = View.INVISIBLE
                    } else {
                        val investmentDoc = Jsoup.parse(project.investment)
                        for (img in investmentDoc.getElementsByTag("img")) { //图片有宽度的加上此句，防止界面超出屏幕
                            img.attr("width", "100%")
                                .attr("height", "auto")
                        }
                        findViewById<WebView>(R.id.investment).loadDataWithBaseURL(
                            null,
                            investmentDoc.toString(),
                            "text/html",
                            "utf-8",
                            null
                        )
                    }
                }
            } else {
                // On a non-200 code the message is shown and the error panel is displayed over the
                // content.
                this.showToast(it.msg)
                findViewById<LinearLayout>(R.id.error_layout).visibility = View.VISIBLE
                // The listener is set again on each failure and replaces the previous one.
                findViewById<TextView>(R.id.reload_button).setOnClickListener {
                    if (CommonUtils.isClickAllowed()) {
                        // A throttled tap reruns the whole skeleton-then-load sequence with the
                        // same shopId.
                        showSkeletonAndLoad()
                    }
                }
            }
        }
    }
}
