/*
 * Drives the single header cell of the home page: a banner carousel, the selected city label, a
 * search entry and a message icon with an unread badge. The host pushes data in through
 * updateBanners, refreshLocation and setBadgeCount. Each one stores its value, raises its own flag
 * and asks for a redraw, and onBindViewHolder applies only the parts whose flag is raised.
 * onCreateViewHolder raises all three flags, so a freshly inflated header is filled completely.
 * The city picker is launched through the given fragment, so its result comes back there with
 * request code 100.
 */
package com.renrara.www.adapter.homeAdapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.renrara.www.R
import com.renrara.www.bean.http.BannerImage
import com.renrara.www.ui.home.HomePageFragment
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.main.CityListActivity
import com.renrara.www.ui.message.MessageHomeListActivity
import com.renrara.www.ui.search.SearchActivity
import com.renrara.www.views.BadgeView
import com.renrara.www.views.banner.MyBannerPageAdapter
import com.renrara.www.views.banner.MyBannerView

import com.alibaba.android.vlayout.layout.SingleLayoutHelper

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import config.AppConfig

import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils
import helper.BannerNavigator

class HomeTopAdapter constructor(
    mContext: FragmentActivity,
    private val fragment: HomePageFragment
) : DelegateAdapter.Adapter<HomeTopAdapter.DelegateBannerVh>() {

    val activity = mContext

    /**
     * Holds the items from the latest updateBanners call. The list is handed to the banner view by
     * reference, and the next update clears and refills it in place.
     */
    private val banners = ArrayList<BannerImage>()
    private var badgeCount = 0

    // set when the matching data changed or a new view is created, so the bind only refreshes that part once
    private var updateImageTag = false
    private var updateBadgeTag = false
    private var locationTag = false

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * A single cell, matching the fixed count of 1 from getItemCount.
     */
    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    /**
     * A null list empties the banners. Only the banner flag is raised, so the redraw leaves the
     * city and the badge as they are.
     */
    fun updateBanners(addList: List<BannerImage>?) {
        updateImageTag = true
        banners.clear()
        banners.addAll(addList ?: ArrayList())
        notifyDataSetChanged()
    }


    /**
     * Raises only the location flag, so the next bind re-reads the stored city from PrefsStore.
     */
    fun refreshLocation() {
        locationTag = true
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(hv: DelegateBannerVh, position: Int) {
        // Each flag is cleared before its part is applied. Only the first bind after the matching
        // update or a new view holder refreshes that part, and later binds leave it as the view
        // already shows it.
        if (updateImageTag) {
            updateImageTag = false
            // The whole banner setup runs only while the flag is set, so ordinary rebinds do not
            // call these setters again.
            hv.bannerView.bindLifecycle(activity)
                .setCornerRadius(UiUtils.dpToPx(activity, 7f))
                .setAutoPlay(true)
                .setImages(banners)
                .setIndicatorStyle(1)
                .setIndicatorMargin(0, UiUtils.dpToPx(activity, 168f), 0, 0)
                .setAdapterClickListener(object : MyBannerPageAdapter.OnBannerClickListener {
                    // position here is the page index inside datas, not the adapter position,
                    // which is always 0.
                    override fun onBannerClick(
                        datas: ArrayList<BannerImage>,
                        position: Int,
                        clickItemView: View
                    ) {
                        BannerNavigator.open(activity, datas[position])
                    }
                }).refreshIndicators()
        }

        if (locationTag) {
            locationTag = false
            // When no city is stored, the fixed default string is shown.
            hv.locationView.text =
                PrefsStore.getPref(AppConfig.settings.cityKey(), "东莞").toString()
        }

        if (updateBadgeTag) {
            updateBadgeTag = false
            hv.badgeView.setCount(badgeCount)
        }

        // Listeners are reassigned on every bind regardless of the flags, which guard only the
        // data parts.
        hv.locationView.setOnClickListener {
            val intent = Intent(activity, CityListActivity::class.java)
            intent.putExtra("inType", 1)
            // The picker is started through the fragment rather than the activity, so the fragment
            // receives the result for request code 100.
            fragment.startActivityForResult(intent, 100)
            activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
        }

        hv.messageView.setOnClickListener {
            // A non-empty user_token counts as logged in. Logged-in taps pass through
            // CommonUtils.isClickAllowed and are dropped when it returns false, while the route to
            // the login screen has no such gate.
            if (PrefsStore.getPref(
                    "user_token",
                    ""
                ).toString().isNotEmpty()
            ) {
                if (!CommonUtils.isClickAllowed()) {
                    return@setOnClickListener
                }
                val intent = Intent(activity, MessageHomeListActivity::class.java)
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    R.anim.anim_right_in,
                    R.anim.anim_alpha
                )
            } else {
                val intent = Intent(activity, LoginActivity::class.java)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
            }
        }
        hv.searchView.setOnClickListener {
            // Search taps use the same gate, returning early when CommonUtils.isClickAllowed
            // returns false.
            if (!CommonUtils.isClickAllowed()) {
                return@setOnClickListener
            }
            val intent = Intent(activity, SearchActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
        }
    }

    /**
     * There is always exactly one header cell, even when there are no banners.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateBannerVh {
        // A new view shows none of the parts yet, so the next bind applies all of them.
        updateImageTag = true
        updateBadgeTag = true
        locationTag = true
        return DelegateBannerVh(
            LayoutInflater.from(activity).inflate(R.layout.home_top_layout, parent, false)

        )
    }

    class DelegateBannerVh(v: View) : RecyclerView.ViewHolder(v) {
        val bannerView: MyBannerView = v.findViewById(R.id.bannerView)
        val locationView: TextView = v.findViewById(R.id.tv_select_location)
        val searchView: TextView = v.findViewById(R.id.tv_search)
        val messageView: ImageView = v.findViewById(R.id.iv_message)
        val badgeView: BadgeView = v.findViewById(R.id.bgNumber)
    }

    /**
     * Stores the count and raises only the badge flag, so BadgeView.setCount receives the value at
     * the next bind.
     */
    fun setBadgeCount(number: Int) {
        updateBadgeTag = true
        badgeCount = number
        notifyDataSetChanged()
    }
}
