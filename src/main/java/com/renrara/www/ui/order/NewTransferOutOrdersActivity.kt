/*
 * Shows a two-column grid of order listings that the user narrows with a search box and industry,
 * area, acreage, rent and sort pickers. Each control writes into a shared view model whose fields
 * make up the list query. A search, filter change, pull-to-refresh or retry calls loadOrders for
 * page 1, and load-more asks for the next page. Only the newest request's response is applied.
 * Before a page reaches the adapter, items whose isLargeOrder is "1" are moved so each full-width
 * item starts a grid row, and swapToggle carries that row parity across pages.
 */
package com.renrara.www.ui.order

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import config.AppConfig
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.renrara.www.R
import com.renrara.www.adapter.TransferOutAdapter
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.views.dialog.MultiplePickDialog
import com.renrara.www.views.dialog.SinglePickDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_order_list.*
import java.util.Collections

/**
 * 新房源 - (精选好店/最新发布/转店)
 */
class NewTransferOutOrdersActivity : MyBaseActivity(), OnRefreshLoadMoreListener {

    /**
     * Holds the whole query state: city, title, listType, filter fields and the page counter.
     */
    private lateinit var viewModel: NewTransferOutOrdersViewModel

    // Incremented for each list request; only the newest request's response is applied.
    private var requestSeq = 0
    private lateinit var adapter: TransferOutAdapter
    /**
     * Assigned in showSkeleton, which setupViews calls at its end, so it is set before any
     * loadOrders response calls hide() on it.
     */
    private lateinit var skeletonScreen: RecyclerViewSkeletonScreen

    /**
     * Comes from the intent, defaults to "转店", and picks both the header text and
     * viewModel.listType.
     */
    private var themeTitle = ""
    /**
     * True when rows start at even indices of the current page, false when they start at odd ones;
     * it flips after each large item.
     */
    private var swapToggle = true

    override fun initViews() {

        viewModel = ViewModelProvider(this)[NewTransferOutOrdersViewModel::class.java]
        // The city query comes from the stored preference with an empty default.
        viewModel.city = "${PrefsStore.getPref(AppConfig.settings.prefsKey, "")}"
        viewModel.title = intent.getStringExtra("FromSearch") ?: ""
        themeTitle = intent.getStringExtra("ThemeTitle") ?: "转店"

        setupViews()
    }

    private fun setupViews() {
        // Only the two featured themes send a list type ("1" or "2"); any other title sends an
        // empty one.
        viewModel.listType = when (themeTitle) {
            "精选好店" -> "1"
            "最新发布" -> "2"
            else -> ""
        }
        text_title.text = themeTitle
        button_search.setText(viewModel.title)

        refresh_layout.setOnRefreshLoadMoreListener(this)
        button_back.setOnClickListener { onBackClick(it) }
        // Keeps viewModel.title equal to the box text, so filter changes and refreshes also query
        // with the current search text, not only the IME search.
        button_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    viewModel.title = it.toString()
                }
            }
        })
        button_search.setOnEditorActionListener { v, actionId, event ->
            onSearchAction(v, actionId, event)
        }
        button_industry.setOnClickListener { onIndustryClick(it) }
        button_area.setOnClickListener { onAreaClick(it) }
        button_acreage.setOnClickListener { onAreaSizeClick(it) }
        button_rent.setOnClickListener { onRentClick(it) }
        button_sort.setOnClickListener { onSortClick(it) }

        order_list.layoutManager = GridLayoutManager(this, 2)
        adapter = TransferOutAdapter(this, arrayListOf())
        (order_list.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // A view-type-1 item spans both columns only when isLargeOrder is "1", otherwise
                // one column; every other view type takes the full row. Type-1 positions must hold
                // OrderDetailObject or the cast throws.
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == 1) {
                        val item = adapter.getDataList()[position] as OrderDetailObject
                        if (item.isLargeOrder == "1") {
                            2
                        } else {
                            1
                        }
                    } else {
                        2
                    }
                }
            }

        // 显示骨架屏
        showSkeleton()
    }

    override fun getLayoutId(): Int {
        // Sets the status bar style as a side effect before returning the layout.
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_order_list
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSearchAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the IME search action reloads; returning false for other actions leaves them to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            UiUtils.hideSoftKeyboard(this, button_search)
            loadOrders(true)
            return true
        }
        return false
    }

    // 选择行业
    private fun onIndustryClick(view: View) {
        if (CommonUtils.isClickAllowed()) {

            // A null parent clears the filter; a child gives "parentId,childId"; a parent alone
            // gives "parentId," with a trailing comma. Every branch reloads from page 1.
            val dialog = MultiplePickDialog.newInstance("0", viewModel.industryPath) { parent, child ->
                when {
                    parent == null -> {
                        button_industry.text = "行业"
                        viewModel.industryPath = ""
                    }

                    child != null -> {
                        viewModel.industryPath = "${parent.id},${child.id}"
                        button_industry.text = child.text
                    }

                    else -> {
                        viewModel.industryPath = "${parent.id},"
                        button_industry.text = parent.text
                    }
                }
                loadOrders(true)
            }
            dialog.show(supportFragmentManager, "")

        }
    }

    // 选择区域
    private fun onAreaClick(view: View) {
        if (CommonUtils.isClickAllowed()) {

            val dialog = SinglePickDialog.newInstanceWithReset("0", {
                button_area.text = it.text ?: "地区"
                // A null pick text shows "地区", which is not empty, so area still becomes
                // jump_type; area is cleared only when the text is an empty string.
                viewModel.area = if (button_area.text.isEmpty()) "" else "${it.jump_type}"
                loadOrders(true)
            }, {
                button_area.text = "区域"
                viewModel.area = ""
                loadOrders(true)
            })
            dialog.show(supportFragmentManager, "0")

        }
    }

    // 选择面积
    private fun onAreaSizeClick(view: View) {
        if (CommonUtils.isClickAllowed()) {

            val dialog = SinglePickDialog.newInstanceWithReset("4", {
                button_acreage.text = it.text ?: "面积"
                // The acreage filter sends the picked item's id, under the same empty-text rule as
                // area.
                viewModel.acreage = if (button_acreage.text.isEmpty()) "" else "${it.id}"
                loadOrders(true)
            }, {
                button_acreage.text = "面积"
                viewModel.acreage = ""
                loadOrders(true)
            })
            dialog.show(supportFragmentManager, "4")

        }
    }

    // 选择租金
    private fun onRentClick(view: View) {
        if (CommonUtils.isClickAllowed()) {

            val dialog = SinglePickDialog.newInstanceWithReset("3", {
                button_rent.text = it.text ?: "租金"
                viewModel.rent = if (button_rent.text.isEmpty()) "" else "${it.id}"
                loadOrders(true)
            }, {
                button_rent.text = "租金"
                viewModel.rent = ""
                loadOrders(true)
            })
            dialog.show(supportFragmentManager, "3")

        }
    }

    // 选择排序
    private fun onSortClick(view: View) {

        if (CommonUtils.isClickAllowed()) {

            val dialog = SinglePickDialog.newInstanceWithReset("5", {
                button_sort.text = it.text ?: "排序"
                // The sort field comes from jump_param and the direction from icon_enable; a null
                // in either becomes an empty string.
                viewModel.sortField = it.jump_param ?: ""
                viewModel.sort = it.icon_enable ?: ""
                loadOrders(true)
            }, {
                button_sort.text = "排序"
                viewModel.sortField = ""
                viewModel.sort = ""
                loadOrders(true)
            })
            dialog.show(supportFragmentManager, "5")
        }
    }

    // 请求订单列表
    private fun loadOrders(isHeader: Boolean) {
        // A head load restarts at page 1; load-more reuses the page left over from the last
        // successful response.
        if (isHeader) viewModel.page = 1
        val seq = ++requestSeq
        viewModel.fetchListOrders().observe(this) {

            // The skeleton and the refresh or load-more spinner are finished even for stale
            // responses, so they don't hang. Only then is a stale result dropped. Example:
            // filtering twice quickly gives seq 1 and 2, and the late reply for 1 is ignored.
            skeletonScreen.hide()
            if (isHeader) {
                refresh_layout.finishRefresh()
            } else {
                refresh_layout.finishLoadMore()
            }
            if (seq != requestSeq) return@observe

            if (it.code == 200) {
                layout_empty.visibility = View.GONE

                // The page advances only on success, so a failed load-more asks for the same page
                // again.
                viewModel.page = viewModel.page + 1
                // A fresh list (search, filter, sort, refresh) starts the row ordering afresh.
                if (isHeader) swapToggle = true

                (it.data as HttpRespOrders?)?.data?.orders?.let { list ->
                    list.forEachIndexed { index, item ->
                        if (index != 0 || swapToggle) {
                            // Trace with swapToggle true and [a, B, c, d], where B is large. B is
                            // at odd index 1, so it swaps to [B, a, c, d] and the toggle becomes
                            // false. B fills a row, then a|c, then d. With the toggle false, a
                            // large item at an even index sits in the second column and swaps back
                            // one place. Index 0 is skipped in that state because it has no
                            // earlier item, and swaps never cross page boundaries.
                            if (item.isLargeOrder == "1") {
                                if (swapToggle) {
                                    if (index % 2 != 0) {        // 奇：偶奇模式
                                        Collections.swap(list, index, index - 1)
                                    }
                                    swapToggle = false
                                } else {                // 偶：奇偶模式
                                    if (index % 2 == 0) {
                                        Collections.swap(list, index, index - 1)
                                    }
                                    swapToggle = true
                                }

                            }
                        }
                    }
                }
                // The reordered page, or an empty list, is passed together with isHeader.
                adapter.refreshData(
                    (it.data as HttpRespOrders?)?.data?.orders ?: arrayListOf(), isHeader
                )

            } else {
                showToast(it.msg)

                // The empty view with retry appears only when nothing is loaded, so a failed
                // load-more keeps the items already shown.
                if (adapter.getDataList().size == 0) {
                    layout_empty.visibility = View.VISIBLE
                    button_retry.setOnClickListener { onRetryClick(it) }
                }
            }

        }
    }

    // 重试刷新
    private fun onRetryClick(view: View) {
        if (CommonUtils.isClickAllowed()) {

            // Retry rebinds the skeleton, which also reloads page 1.
            showSkeleton()
        }
    }

    fun showSkeleton() {
        layout_empty.visibility = View.GONE
        // Each call binds a new 10-row shimmering placeholder over the list and replaces the
        // previous skeletonScreen, then starts a page-1 load.
        skeletonScreen = Skeleton.bind(order_list).shimmer(true).adapter(adapter).count(10)
            .duration(1000).load(R.layout.skeleton_item1).show()

        loadOrders(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadOrders(true)
    }

    /**
     * Load-more is the only caller that passes false, so its page is appended and keeps the
     * current swapToggle parity.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadOrders(false)
    }

}
