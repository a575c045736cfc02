/*
 * Shows article categories as swipeable tabs, with one list fragment per category, and a search
 * box that feeds the view model. initViews reads the requested tab name, wires the back, search
 * and refresh controls, then loads the categories. A pull-to-refresh or a tap on the network-retry
 * text loads them again through the same path. When the categories arrive, initView builds the
 * fragments and the pager adapter and opens the tab whose name matches the one passed in.
 */
package com.renrara.www.ui.info

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.ArticleCateListBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.util.UiUtils

@Suppress("DEPRECATION")
class ArticleActivity : MyBaseActivity() {

    /**
     * Holds the search title that category list requests read; it is created in initViews before
     * anything uses it.
     */
    private lateinit var articleViewModel: ArticleViewModel
    /**
     * Index of the tab to open; it stays 0 unless a category name matches tabName.
     */
    private var selectedTab = 0
    private var tabName = ""

    override fun getLayoutId(): Int {
        // Styles the status bar as a side effect each time the layout id is requested.
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.fragment_info_home
    }

    private fun observeCategories() {
        articleViewModel.loadCategories().observe(this) { response ->
            // stop the refresh indicator
            findViewById<SmartRefreshLayout>(R.id.refresh_layout_info).finishRefresh()
            // On success, hides the refresh layout and builds the tabs, although a missing result
            // builds nothing. Any other code shows the server message and keeps the refresh layout
            // visible so the user can retry.
            if (response.code == 200) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout_info).setVisibility(View.GONE)
                response.data?.result?.let { categories ->
                    initView(categories)
                }
            } else {
                showToast(response.msg)
                findViewById<SmartRefreshLayout>(R.id.refresh_layout_info).setVisibility(View.VISIBLE)
            }
        }
    }

    private fun initView(categories: List<ArticleCateListBean>) {
        val fragments = mutableListOf<Fragment>()
        categories.forEachIndexed { index, category ->
            if (category.name == tabName) {
                selectedTab = index
            }
            val fragment = NewInfoListFragment.newInstance(category.id)
            fragments.add(fragment)
        }
        val articleAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = categories.size
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getPageTitle(position: Int): CharSequence? = categories[position].name
        }
        // Linking the tabs before the adapter is set works because the tab layout listens for
        // adapter changes and fills its tabs once the adapter below is assigned.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.view_pager_article))
        findViewById<ViewPager>(R.id.view_pager_article).adapter = articleAdapter
        // Keeps every category page alive, so swiping back does not rebuild its list.
        findViewById<ViewPager>(R.id.view_pager_article).offscreenPageLimit = categories.size
        findViewById<ViewPager>(R.id.view_pager_article).currentItem = selectedTab
    }

    override fun initViews() {
        tabName = intent.getStringExtra("tabName") ?: ""
        articleViewModel = ViewModelProvider(this).get(ArticleViewModel::class.java)
        findViewById<ImageView>(R.id.iv_back_info).setOnClickListener { finish() }
        findViewById<EditText>(R.id.bt_search).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Any edit, including clearing the box, resets the stored title, so list loads
                    // leave out the typed text until search is pressed again.
                    s?.let { articleViewModel.searchTitle = "" }
                }
            }
        )
        findViewById<EditText>(R.id.bt_search).setOnEditorActionListener { textView, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                false
            } else {
                val content = findViewById<EditText>(R.id.bt_search).text.toString()
                articleViewModel.search(content)
                UiUtils.hideSoftKeyboard(this, textView)
                true
            }
        }
        observeCategories()
        // reload the categories when the list is pulled
        findViewById<SmartRefreshLayout>(R.id.refresh_layout_info).setOnRefreshListener {
            observeCategories()
        }
        // start a refresh from the network error view
        findViewById<TextView>(R.id.tv_net_reflash).setOnClickListener {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout_info).autoRefresh()
        }
    }
}
