/*
 * Shows the user's releases in three fixed tabs backed by a FragmentStatePagerAdapter, opening on
 * the tab named by the position extra. While open, the instance is kept in a companion field that
 * getInstance exposes, and onDestroy clears it.
 */
package com.renrara.www.ui.mine.relase

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util.UiUtils
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.ui.mine.brand.ReleaseBrandOrdersFragment

/**
 * 我的发布: transfer-out, find-shop and brand releases in three tabs. The optional Int extra
 * "position" picks the tab shown first (InsertBrandActivity passes 2 for the brand tab).
 */
class MyReleaseAllActivity : MyBaseActivity() {
    /**
     * Order must match fragments: the title at index n labels page n.
     */
    private val titles = listOf("转铺", "找铺", "品牌")
    private val fragments = listOf<Fragment>(
        ReleasedNewTransferOutOrdersFragment(),
        ReleasedNewTransferInOrdersFragment(),
        ReleaseBrandOrdersFragment()
    )

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_my_all_release
    }

    override fun initViews() {
        currentInstance = this
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val pager = findViewById<ViewPager>(R.id.pager)
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; the others stop at
        // started.
        pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        // A limit of 3 keeps all three pages attached while tabs switch.
        pager.offscreenPageLimit = fragments.size
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(pager)
        val position = intent.getIntExtra("position", 0)
        // An out-of-range value, such as 5 or -1, keeps the first tab instead of failing.
        if (position in fragments.indices) {
            pager.currentItem = position
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only if it still points at this screen, so a newer instance that already
        // replaced it is not wiped.
        if (currentInstance === this) currentInstance = null
    }

    @SuppressLint("StaticFieldLeak")
    companion object {
        /**
         * Holds an Activity in a static field from initViews until onDestroy.
         */
        private var currentInstance: Activity? = null

        /** The open instance, so a screen that publishes can close this list behind it. */
        fun getInstance(): Activity? = currentInstance
    }
}
