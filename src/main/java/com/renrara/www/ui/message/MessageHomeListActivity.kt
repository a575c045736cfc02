/*
 * Builds the message center pager from the category list. The online service page always comes
 * first, then one MessageListFragment per category from loadCategories. Pages and titles are built
 * as parallel lists, so index n of each describes the same tab. updateBadgeCount lets other code
 * rewrite the first tab's title with an unread count.
 */
package com.renrara.www.ui.message

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.util.UiUtils
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.MessageCateList
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.ui.info.InfoPagerAdapter

/**
 * 消息中心：第一页在线客服（MessageV2Fragment），其后每个消息分类一页（MessageListFragment）
 */
class MessageHomeListActivity : MyBaseActivity() {
    private lateinit var viewModel: MessageListViewModel
    private val serviceTitle = "在线客服"

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.fragment_message_home
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        viewModel = ViewModelProvider(this)[MessageListViewModel::class.java]
        viewModel.loadCategories().observe(this) { initPages(it) }
    }

    private fun initPages(response: ApiBaseResponse<MessageCateList>) {
        // The service page is added before the answer is checked, so even a failed load shows one
        // tab.
        val fragments = mutableListOf<Fragment>(MessageV2Fragment.newInstance("", ""))
        val titles = mutableListOf(serviceTitle)
        if (response.code == 200) {
            response.data?.result?.forEach { cate ->
                fragments.add(MessageListFragment.newInstance(cate.id.toIntOrNull() ?: 0))
                titles.add(cate.name)
            }
        } else {
            showToast(response.msg)
        }
        val viewPager = findViewById<ViewPager>(R.id.view_pager_message)
        viewPager.adapter = InfoPagerAdapter(supportFragmentManager, fragments, titles)
        // Keeps every page alive, so switching tabs does not rebuild the lists; for example, three
        // categories give a limit of four.
        viewPager.offscreenPageLimit = fragments.size
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
    }

    /** 在线客服未读数，显示在第一个标签上 */
    fun updateBadgeCount(count: Int) {
        // For example, a count of 3 shows 在线客服(3), and zero or below restores the plain title.
        // Nothing changes while no first tab exists, because getTabAt then returns null.
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.text =
            if (count > 0) "$serviceTitle($count)" else serviceTitle
    }
}
