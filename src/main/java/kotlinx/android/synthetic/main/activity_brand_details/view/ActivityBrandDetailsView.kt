// Hand-written stand-in for the Kotlin synthetics of layout activity_brand_details (the plugin is gone).
package kotlinx.android.synthetic.main.activity_brand_details.view

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.renrara.www.views.banner.MyBannerView
import com.renrara.www.R

val View.Rootlayout: FrameLayout get() = findViewById(R.id.Rootlayout)
val View.scrollView: ScrollView get() = findViewById(R.id.scrollView)
val View.bannerView: MyBannerView get() = findViewById(R.id.bannerView)
val View.tvHot: TextView get() = findViewById(R.id.tvHot)
val View.tvAuth: TextView get() = findViewById(R.id.tvAuth)
val View.tvName: TextView get() = findViewById(R.id.tvName)
val View.tvViewCount: TextView get() = findViewById(R.id.tvViewCount)
val View.tvLikeNum: TextView get() = findViewById(R.id.tvLikeNum)
val View.tvCollectNum: TextView get() = findViewById(R.id.tvCollectNum)
val View.tvInvestment: TextView get() = findViewById(R.id.tvInvestment)
val View.tvAverageMoney: TextView get() = findViewById(R.id.tvAverageMoney)
val View.tvCateName: TextView get() = findViewById(R.id.tvCateName)
val View.tvStoreNum: TextView get() = findViewById(R.id.tvStoreNum)
val View.tvProducts: TextView get() = findViewById(R.id.tvProducts)
val View.tvJoinRegion: TextView get() = findViewById(R.id.tvJoinRegion)
val View.promotionChannelLayout: LinearLayout get() = findViewById(R.id.promotionChannelLayout)
val View.tvHelpTitle: TextView get() = findViewById(R.id.tvHelpTitle)
val View.helpLayout: LinearLayout get() = findViewById(R.id.helpLayout)
val View.tvProcessTitle: TextView get() = findViewById(R.id.tvProcessTitle)
val View.webProcess: WebView get() = findViewById(R.id.webProcess)
val View.tvConditionTitle: TextView get() = findViewById(R.id.tvConditionTitle)
val View.webCondition: WebView get() = findViewById(R.id.webCondition)
val View.webContent: WebView get() = findViewById(R.id.webContent)
val View.titleBar: LinearLayout get() = findViewById(R.id.titleBar)
val View.ivBack: ImageView get() = findViewById(R.id.ivBack)
val View.ivLike: ImageView get() = findViewById(R.id.ivLike)
val View.ivFavorite: ImageView get() = findViewById(R.id.ivFavorite)
val View.ivShare: ImageView get() = findViewById(R.id.ivShare)
val View.tvCall: TextView get() = findViewById(R.id.tvCall)
val View.tvJoin: TextView get() = findViewById(R.id.tvJoin)
val View.errorLayout: LinearLayout get() = findViewById(R.id.errorLayout)
val View.tvRetry: TextView get() = findViewById(R.id.tvRetry)
