/*
 * Shows one brand's details, loaded by the id passed in the intent extra "id", and lets the user
 * favorite, like, share, call and open a join dialog. initViews wires the click and scroll
 * listeners, then showSkeletonAndLoad covers the root layout with a shimmer skeleton and asks
 * BrandJoinedVM for the details. loadBrandDetails hides the skeleton and either calls bindDetails
 * or shows the retry layout. isFavorite and isLiked are shared by the click handlers, bindDetails
 * and updateTitleBarStyle, which pick icons from them and from whether the scroll has passed 68dp;
 * in the favorite and like handlers, response code 200 means success and 1012 sends the user to
 * login.
 */
package com.renrara.www.ui.brand

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.BrandJoinedDetailsBean
import com.renrara.www.bean.http.BannerImage
import com.renrara.www.views.dialog.BrandJoinDialog
import com.renrara.www.views.dialog.UserShareDialog
import config.AppConfig
import kotlinx.android.synthetic.main.activity_brand_details.*
import app.util.CommonUtils
import app.util.ToastUtils
import app.util.UiUtils

/**
 * Brand details page (merchant brand detail page)
 */
class BrandDetailsActivity : MyBaseActivity() {

    /**
     * Assigned in initViews before any listener or load can use it.
     */
    private lateinit var brandJoinedVM: BrandJoinedVM
    /**
     * Reassigned on every showSkeletonAndLoad call; it must be set before loadBrandDetails runs,
     * because that observer calls hide() on it, and reading a lateinit before assignment throws.
     */
    private lateinit var skeletonScreen: SkeletonScreen
    /**
     * Built once per activity with the brand id and reused for every tap on the join button.
     */
    private var brandJoinDialog: BrandJoinDialog? = null

    // Track collection state
    private var isFavorite: Boolean = false   // Favorite
    /**
     * Like isFavorite, this is read by updateTitleBarStyle on every scroll event, so both must
     * track the server state or the icons revert to stale images on the next scroll.
     */
    private var isLiked: Boolean = false      // Like

    override fun getLayoutId(): Int {
            // Status bar styling is applied as a side effect before the layout id is handed back
            // to MyBaseActivity.
            UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
            return R.layout.activity_brand_details
        }

    override fun initViews() {
        brandJoinedVM = ViewModelProvider(this).get(BrandJoinedVM::class.java)

        // Brand id
        val brandId = intent.getStringExtra("id") ?: ""

        // Set title bar back
        ivBack.setOnClickListener { finish() }

        // Set title scroll color change
        scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            val scrollY = scrollView.scrollY
            // Passes the current vertical offset, so the title bar and icons are restyled on every
            // scroll event.
            updateTitleBarStyle(scrollY)
        }

        // Favorite
        ivFavorite.setOnClickListener {
            (if (isFavorite) brandJoinedVM.cancelFavorite(brandId) else brandJoinedVM.collectFavorite(brandId)).observe(this) { response ->
                showToast(response.msg)
                // The action above is cancel when already favorited and collect otherwise; a new
                // observer is attached on each tap, and the toast shows the server message for
                // every code, but only 200 changes state.
                if (response.code == 200) {
                    val data = response.data
                    if (data?.result != null) {
                        // A result of "1" means the brand is now favorited; any other non-null
                        // value is treated as unfavorited, and null data or result leaves state
                        // and icon unchanged.
                        when (data.result) {
                            "1" -> { // Favorite success
                                isFavorite = true
                                val scrollY = scrollView.scrollY
                                // The icon follows the title bar style: past 68dp the bar is white
                                // so dark icons are used, and at or below it the transparent-bar
                                // variants, matching updateTitleBarStyle.
                                if (scrollY > UiUtils.dpToPx(this, 68F)) {
                                    ivFavorite.setImageResource(R.mipmap.icon_favor_select)
                                } else {
                                    ivFavorite.setImageResource(R.mipmap.icon_star)
                                }
                            }

                            else -> { // Unfavorite success
                                isFavorite = false
                                val scrollY = scrollView.scrollY
                                if (scrollY > UiUtils.dpToPx(this, 68F)) {
                                    ivFavorite.setImageResource(R.mipmap.icon_favor_black)
                                } else {
                                    ivFavorite.setImageResource(R.mipmap.icon_favor_white)
                                }
                            }
                        }
                    }
                } else if (response.code == 1012) {
                    // Code 1012 routes to login; any other non-200 code only shows the toast.
                    navigateToLogin()
                }
            }
        }

        // Like (yuekan)
        ivLike.setOnClickListener {
            brandJoinedVM.collectFavorite(brandId).observe(this) { response ->
                showToast(response.msg)
                if (response.code == 200) {
                    val data = response.data
                    if (data?.result != null) {
                        // Same result convention as favorite: "1" marks liked. Above 68dp the
                        // liked icon is tinted red and the unliked one black; at or below, unliked
                        // is tinted white while a new like keeps whatever tint was last applied.
                        when (data.result) {
                            "1" -> { // Like success
                                isLiked = true
                                ivLike.setImageResource(R.mipmap.icon_yuekans)
                                val scrollY = scrollView.scrollY
                                if (scrollY > UiUtils.dpToPx(this, 68F)) {
                                    ivLike.setColorFilter(Color.parseColor("#FF3020"))
                                }
                            }

                            else -> { // Unlike success
                                isLiked = false
                                ivLike.setImageResource(R.mipmap.icon_yuekan)
                                val scrollY = scrollView.scrollY
                                if (scrollY > UiUtils.dpToPx(this, 68F)) {
                                    ivLike.setColorFilter(Color.BLACK)
                                } else {
                                    ivLike.setColorFilter(Color.WHITE)
                                }
                            }
                        }
                    }
                } else if (response.code == 1012) {
                    navigateToLogin()
                }
            }
        }

        // Join brand
        brandJoinDialog = BrandJoinDialog(brandId)
        tvJoin.setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                brandJoinDialog?.show(supportFragmentManager, "BrandDetails")
            }
        }

        // Show skeleton and load data
        showSkeletonAndLoad(brandId)
    }

    /**
     * Update title bar style based on scroll position
     */
    private fun updateTitleBarStyle(scrollY: Int) {
        // The threshold is 68dp in pixels, e.g. 204px if dpToPx scales by a density of 3.
        val scrollDistance = UiUtils.dpToPx(this, 68F)

        // Past the threshold the bar is opaque white with black back, share and unliked icons, and
        // the liked icon gets a red tint.
        if (scrollY > scrollDistance) {
            // Apply colored style
            // Set favorite icon color
            ivFavorite.setImageResource(if (isFavorite) R.mipmap.icon_favor_select else R.mipmap.icon_favor_black)

            // Set yuekan icon color
            if (isLiked) {
                ivLike.setImageResource(R.mipmap.icon_yuekans)
                ivLike.setColorFilter(Color.RED)
            } else {
                ivLike.setImageResource(R.mipmap.icon_yuekan)
                ivLike.setColorFilter(Color.BLACK)
            }

            // Set other icon tints
            ivBack.setColorFilter(Color.BLACK)
            ivShare.setColorFilter(Color.BLACK)
            titleBar.setBackgroundColor(Color.WHITE)

        } else if (scrollY <= scrollDistance) {
            // Apply transparent style and restore icon colors
            ivFavorite.setImageResource(if (isFavorite) R.mipmap.icon_star else R.mipmap.icon_favor_white)

            // Alpha grows linearly with scroll: with a 204px threshold, scrollY 102 gives 255 *
            // 0.5 = 127.5, truncated to 127; scrollY 0 gives alpha 0, a transparent bar and tints
            // that leave the back and share icons in their own colors.
            val alpha = (255 * (scrollY.toFloat() / scrollDistance)).toInt()
            ivShare.setColorFilter(Color.argb(alpha, 0, 0, 0))
            ivBack.setColorFilter(Color.argb(alpha, 0, 0, 0))
            titleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255))

            // Set icon tints based on scroll position
            if (isLiked) {
                ivLike.setImageResource(R.mipmap.icon_yuekans)
                ivLike.setColorFilter(Color.WHITE)
            } else {
                ivLike.setImageResource(R.mipmap.icon_yuekan)
                ivLike.setColorFilter(Color.WHITE)
            }
        }
    }

    /**
     * Load brand details
     */
    private fun loadBrandDetails(brandId: String) {
        // Observes whatever LiveData the view model returns for this id; the skeleton is hidden
        // first on every outcome.
        brandJoinedVM.loadBrandDetails(brandId).observe(this) {
            skeletonScreen.hide()
            // A 200 with null data only hides the skeleton, leaving the page unbound and the error
            // layout hidden.
            if (it.code == 200) {
                val data = it.data
                if (data != null) {
                    bindDetails(data)
                }
            } else {
                showToast(it.msg)
                errorLayout.visibility = View.VISIBLE
                // The retry listener is set again on each failure, replacing the previous one;
                // retry goes back through showSkeletonAndLoad, which hides the error layout and
                // shows a fresh skeleton.
                tvRetry.setOnClickListener {
                    if (CommonUtils.isClickAllowed()) {
                        showSkeletonAndLoad(brandId)
                    }
                }
            }
        }
    }

    /**
     * Show skeleton and load data
     */
    private fun showSkeletonAndLoad(brandId: String) {
        // Hidden first so a retry does not leave the error layout showing over the new skeleton.
        errorLayout.visibility = View.GONE
        // Covers Rootlayout with skeleton_item3 and a 2000 ms shimmer until hide() is called.
        skeletonScreen = Skeleton
            .bind(Rootlayout)
            .load(R.layout.skeleton_item3)
            .shimmer(true) // Enable shimmer animation
            .duration(2000) // Animation duration in ms
            .show()

        // Must run after skeletonScreen is assigned, since the response observer hides it.
        loadBrandDetails(brandId)
    }

    /**
     * Bind data
     */
    private fun bindDetails(brand: BrandJoinedDetailsBean) {
        // Banner
        brand.img_ids?.let { imgIds ->
            val bannerImages = imgIds.map { BannerImage(img = it.url) }
            // Each img_ids entry's url becomes a BannerImage; the banner is bound to the activity
            // lifecycle and the indicator is placed using 217dp and 10dp margins.
            bannerView.bindLifecycle(this).setImages(bannerImages).setIndicatorStyle(2)
                .setIndicatorMargin(
                    0, UiUtils.dpToPx(this, 217f),
                    UiUtils.dpToPx(this, 10f), 0
                ).refreshIndicators()
        }

        // Check whether it is hot brand
        if (brand.is_hot == "1") {
            // The hot and certified badges are only ever made visible here; nothing in this class
            // hides them again.
            tvHot.visibility = View.VISIBLE
        }

        // Certified merchant
        if (brand.is_auth == "1") {
            tvAuth.visibility = View.VISIBLE
        }

        // Collected
        if (brand.is_collect == "1") {
            // Favorite
            isFavorite = true
            // Initial icons are the transparent-bar variants, suiting a page that starts at scroll
            // 0; updateTitleBarStyle swaps them once scrolling begins.
            ivFavorite.setImageResource(R.mipmap.icon_star)
        } else {
            // Uncollected
            isFavorite = false
            ivFavorite.setImageResource(R.mipmap.icon_favor_white)
        }

        if (brand.is_zan == "1") {
            isLiked = true
            ivLike.setImageResource(R.mipmap.icon_yuekans)
        } else {
            isLiked = false
            ivLike.setImageResource(R.mipmap.icon_yuekan)
        }

        // Name
        tvName.text = brand.name ?: ""
        // Missing counts are shown as "0".
        tvViewCount.text = "浏览:${brand.view_count ?: "0"}"
        tvLikeNum.text = "点赞:${brand.like_num ?: "0"}"
        tvCollectNum.text = "收藏:${brand.collect_num ?: "0"}"


        // &#160; non-breaking spaces pad the labels so the values line up, and the font tag draws
        // only the value in black.
        if (brand.investment.isEmpty()) tvInvestment.visibility =
            View.GONE else tvInvestment.text =
            Html.fromHtml("加&#160;&#160;盟&#160;&#160;费:&#160;&#160;&#160;&#160;&#160;<font color='#000'>¥" + (brand.investment
                ?: "") + "</font>")
        // Unlike the investment row, these rows always show; a null value renders an empty black
        // span, e.g. just "¥" for a missing average_money.
        tvAverageMoney.text =
            Html.fromHtml("人均消费:&#160;&#160;&#160;&#160;&#160;<font color='#000'>¥" + (brand.average_money
                ?: "") + "</font>")
        tvCateName.text =
            Html.fromHtml("品牌分类:&#160;&#160;&#160;&#160;&#160;<font color='#000'>" + (brand.cate_name
                ?: "") + "</font>")
        tvStoreNum.text =
            Html.fromHtml("门&#160;&#160;店&#160;&#160;数:&#160;&#160;&#160;&#160;&#160;<font color='#000'>" + (brand.store_num
                ?: "") + "家</font>")

        // Products and join region have no label, only the black-text span.
        tvProducts.text = Html.fromHtml("<font color='#000'>" + (brand.products ?: "") + "</font>")
        tvJoinRegion.text = Html.fromHtml("<font color='#000'>" + (brand.join_region ?: "") + "</font>")

        // Promotion channels
        brand.promotion_channel?.forEach {
            // Width 0 with weight 1 makes every channel take an equal share of
            // promotionChannelLayout's row.
            val textView = TextView(this)
            textView.layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
            textView.text = it.name ?: ""
            val drawableRes: Int
            // Status "1" marks an active channel with the orange selected drawable and color333
            // text; any other value gets the grey drawable and light grey text.
            if (it.status == "1") {
                drawableRes = R.mipmap.bg_area_orange_select
                textView.setTextColor(ContextCompat.getColor(this, R.color.color333))
            } else {
                drawableRes = R.mipmap.bg_area_grey_no_select
                textView.setTextColor(Color.parseColor("#C1CAD1"))
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
            textView.compoundDrawablePadding = UiUtils.dpToPx(this, 5F)

            promotionChannelLayout.addView(textView)
        }

        // Help items
        if (brand.help_ids?.isNotEmpty() == true) {
            // Each help item is appended with a left-side selection icon; a null or empty list
            // hides only the title.
            brand.help_ids?.forEach {
                val textView = TextView(this)
                textView.text = it.content ?: ""
                textView.textSize = 14f
                textView.setTextColor(ContextCompat.getColor(this, R.color.color1A))
                textView.compoundDrawablePadding = UiUtils.dpToPx(this, 5F)
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.selection, 0, 0, 0)

                helpLayout.addView(textView)
            }
        } else {
            tvHelpTitle.visibility = View.GONE
        }

        // Join process
        if (brand.process.isNullOrEmpty()) {
            // A null or empty process hides both its title and WebView; otherwise the HTML is
            // passed through CommonUtils.fitHtmlMedia before loading.
            tvProcessTitle.visibility = View.GONE
            webProcess.visibility = View.GONE
        } else {
            val fit = CommonUtils.fitHtmlMedia(brand.process) ?: ""
            // With a null base URL, relative links and image paths in the HTML have no base to
            // resolve against.
            webProcess.loadDataWithBaseURL(null, fit, "text/html", "utf-8", null)
        }
        if (brand.condition.isNullOrEmpty()) {
            tvConditionTitle.visibility = View.GONE
            webCondition.visibility = View.GONE
        } else {
            val fit = CommonUtils.fitHtmlMedia(brand.condition) ?: ""
            webCondition.loadDataWithBaseURL(null, fit, "text/html", "utf-8", null)
        }
        // Content is loaded unconditionally with no visibility check, so empty content gives a
        // blank WebView.
        val fit = CommonUtils.fitHtmlMedia(brand.content) ?: ""
        webContent.loadDataWithBaseURL(null, fit, "text/html", "utf-8", null)

        // Call phone
        tvCall.setOnClickListener {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; a null phone opens it with "tel:" and no number, and a
                // failure to start the activity is caught and shown as a toast.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:${brand.contact_phone ?: ""}")
                startActivity(intent)
            } catch (ex: Exception) {
                ToastUtils.showShort(this, "拨打电话失败!")
            }
        }

        // Share
        ivShare.setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                try {
                    // The share link is AppConfig.getShareBaseUrl() with the brand id appended
                    // directly; name, thumb and content_url are passed through unchanged, and any
                    // exception while creating or showing the dialog shows a toast.
                    val userShareDialog = UserShareDialog.newInstance(
                        brand.name,
                        AppConfig.getShareBaseUrl() + brand.id,
                        brand.thumb_img,
                        brand.content_url
                    )
                    userShareDialog.show(
                        supportFragmentManager,
                        UserShareDialog::class.java.name
                    )
                } catch (e: Exception) {
                    showToast("分享失败")
                }
            }
        }
    }

}
