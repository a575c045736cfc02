// Hand-written stand-in for the Kotlin synthetics of layout activity_brand_details (the plugin is gone).
package kotlinx.android.synthetic.main.activity_brand_details

import android.app.Activity
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.renrara.www.views.banner.MyBannerView
import androidx.fragment.app.Fragment
import com.renrara.www.R

/**
 * Each read searches the activity's current content views again and caches nothing, so keep the
 * result in a local when it is used many times.
 */
val Activity.Rootlayout: FrameLayout get() = findViewById(R.id.Rootlayout)
/**
 * The declared type is a cast: if the view with this id is of another class, reading the property
 * throws ClassCastException.
 */
val Activity.scrollView: ScrollView get() = findViewById(R.id.scrollView)
/**
 * Works when the inflated view is a MyBannerView or a subclass of it.
 */
val Activity.bannerView: MyBannerView get() = findViewById(R.id.bannerView)
/**
 * Works in any activity whose content has a view with id tvHot, not only in one that uses this
 * layout.
 */
val Activity.tvHot: TextView get() = findViewById(R.id.tvHot)
val Activity.tvAuth: TextView get() = findViewById(R.id.tvAuth)
val Activity.tvName: TextView get() = findViewById(R.id.tvName)
val Activity.tvViewCount: TextView get() = findViewById(R.id.tvViewCount)
val Activity.tvLikeNum: TextView get() = findViewById(R.id.tvLikeNum)
val Activity.tvCollectNum: TextView get() = findViewById(R.id.tvCollectNum)
val Activity.tvInvestment: TextView get() = findViewById(R.id.tvInvestment)
val Activity.tvAverageMoney: TextView get() = findViewById(R.id.tvAverageMoney)
val Activity.tvCateName: TextView get() = findViewById(R.id.tvCateName)
val Activity.tvStoreNum: TextView get() = findViewById(R.id.tvStoreNum)
val Activity.tvProducts: TextView get() = findViewById(R.id.tvProducts)
val Activity.tvJoinRegion: TextView get() = findViewById(R.id.tvJoinRegion)
val Activity.promotionChannelLayout: LinearLayout get() = findViewById(R.id.promotionChannelLayout)
val Activity.tvHelpTitle: TextView get() = findViewById(R.id.tvHelpTitle)
val Activity.helpLayout: LinearLayout get() = findViewById(R.id.helpLayout)
val Activity.tvProcessTitle: TextView get() = findViewById(R.id.tvProcessTitle)
/**
 * Returns the same WebView each time, so settings and loaded content applied through one read are
 * visible through later reads.
 */
val Activity.webProcess: WebView get() = findViewById(R.id.webProcess)
val Activity.tvConditionTitle: TextView get() = findViewById(R.id.tvConditionTitle)
val Activity.webCondition: WebView get() = findViewById(R.id.webCondition)
/**
 * webContent, webProcess and webCondition are three distinct views, and each id gives its own
 * WebView.
 */
val Activity.webContent: WebView get() = findViewById(R.id.webContent)
val Activity.titleBar: LinearLayout get() = findViewById(R.id.titleBar)
/**
 * The receiver type picks between the Activity and Fragment versions. activity_brand_joined_list
 * declares an ivBack with the same id, so either import finds the same view.
 */
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.ivLike: ImageView get() = findViewById(R.id.ivLike)
val Activity.ivFavorite: ImageView get() = findViewById(R.id.ivFavorite)
val Activity.ivShare: ImageView get() = findViewById(R.id.ivShare)
val Activity.tvCall: TextView get() = findViewById(R.id.tvCall)
val Activity.tvJoin: TextView get() = findViewById(R.id.tvJoin)
val Activity.errorLayout: LinearLayout get() = findViewById(R.id.errorLayout)
val Activity.tvRetry: TextView get() = findViewById(R.id.tvRetry)

/**
 * The Fragment versions search only the fragment's root view. view!! throws NullPointerException
 * when read before onCreateView has returned a view or after onDestroyView.
 */
val Fragment.Rootlayout: FrameLayout get() = view!!.findViewById(R.id.Rootlayout)
val Fragment.scrollView: ScrollView get() = view!!.findViewById(R.id.scrollView)
/**
 * A view that lives in the host activity rather than in the fragment's root is not reached from
 * here.
 */
val Fragment.bannerView: MyBannerView get() = view!!.findViewById(R.id.bannerView)
val Fragment.tvHot: TextView get() = view!!.findViewById(R.id.tvHot)
val Fragment.tvAuth: TextView get() = view!!.findViewById(R.id.tvAuth)
val Fragment.tvName: TextView get() = view!!.findViewById(R.id.tvName)
val Fragment.tvViewCount: TextView get() = view!!.findViewById(R.id.tvViewCount)
val Fragment.tvLikeNum: TextView get() = view!!.findViewById(R.id.tvLikeNum)
val Fragment.tvCollectNum: TextView get() = view!!.findViewById(R.id.tvCollectNum)
val Fragment.tvInvestment: TextView get() = view!!.findViewById(R.id.tvInvestment)
val Fragment.tvAverageMoney: TextView get() = view!!.findViewById(R.id.tvAverageMoney)
val Fragment.tvCateName: TextView get() = view!!.findViewById(R.id.tvCateName)
val Fragment.tvStoreNum: TextView get() = view!!.findViewById(R.id.tvStoreNum)
val Fragment.tvProducts: TextView get() = view!!.findViewById(R.id.tvProducts)
val Fragment.tvJoinRegion: TextView get() = view!!.findViewById(R.id.tvJoinRegion)
val Fragment.promotionChannelLayout: LinearLayout get() = view!!.findViewById(R.id.promotionChannelLayout)
val Fragment.tvHelpTitle: TextView get() = view!!.findViewById(R.id.tvHelpTitle)
val Fragment.helpLayout: LinearLayout get() = view!!.findViewById(R.id.helpLayout)
val Fragment.tvProcessTitle: TextView get() = view!!.findViewById(R.id.tvProcessTitle)
/**
 * Once the fragment's view is recreated after onDestroyView, a WebView read earlier is a different
 * object from the one returned now.
 */
val Fragment.webProcess: WebView get() = view!!.findViewById(R.id.webProcess)
val Fragment.tvConditionTitle: TextView get() = view!!.findViewById(R.id.tvConditionTitle)
val Fragment.webCondition: WebView get() = view!!.findViewById(R.id.webCondition)
val Fragment.webContent: WebView get() = view!!.findViewById(R.id.webContent)
val Fragment.titleBar: LinearLayout get() = view!!.findViewById(R.id.titleBar)
val Fragment.ivBack: ImageView get() = view!!.findViewById(R.id.ivBack)
val Fragment.ivLike: ImageView get() = view!!.findViewById(R.id.ivLike)
val Fragment.ivFavorite: ImageView get() = view!!.findViewById(R.id.ivFavorite)
val Fragment.ivShare: ImageView get() = view!!.findViewById(R.id.ivShare)
val Fragment.tvCall: TextView get() = view!!.findViewById(R.id.tvCall)
val Fragment.tvJoin: TextView get() = view!!.findViewById(R.id.tvJoin)
val Fragment.errorLayout: LinearLayout get() = view!!.findViewById(R.id.errorLayout)
/**
 * Reading any of these in a callback that runs after onDestroyView, such as a delayed callback,
 * hits the view!! failure.
 */
val Fragment.tvRetry: TextView get() = view!!.findViewById(R.id.tvRetry)
