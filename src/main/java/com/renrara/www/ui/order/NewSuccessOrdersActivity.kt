/*
 * Shows a paged, filterable list of either order cases or customer videos, picked by the "from"
 * intent extra: "1" gives a linear order list and any other value gives a two-column video grid.
 * The search box, the five filter dialogs and pull-to-refresh write their choices into the view
 * model's fields and then call loadData. loadData resets or keeps the page, observes the view
 * model's fetch call and stamps each request with a sequence number. Only the newest response
 * reaches its handler, which hides the skeleton, stops the refresh indicator, advances the page
 * and feeds the adapter.
 */
package com.renrara.www.ui.order

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.renrara.www.R
import com.renrara.www.adapter.SuccessListOrdersAdapter
import com.renrara.www.adapter.SuccessVideoAdapter
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.bean.http.HttpSuccessVideo
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.views.dialog.MultiplePickDialog
import com.renrara.www.views.dialog.SinglePickDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import config.AppConfig
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils

class NewSuccessOrdersActivity : MyBaseActivity(), OnRefreshLoadMoreListener {
    /**
     * Filled lazily by findViewCached and never cleared, so it keeps views for the activity's
     * whole life.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // 缓存 findViewById 的结果
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        return view as T
    }
    /**
     * Assigned in initViews before setupViews runs. Every handler reads and writes the filter
     * state here.
     */
    private lateinit var viewModel: NewTransferOutOrdersViewModel

    // Incremented for each list request; only the newest request's response is applied.
    private var requestSeq = 0

    /**
     * Only the adapter for the current mode is created and the other stays null, which is why the
     * handlers use safe calls on both.
     */
    private var orderAdapter: SuccessListOrdersAdapter? = null
    private var videoAdapter: SuccessVideoAdapter? = null
    /**
     * Assigned by showSkeleton before it starts the first load, so the handlers' hide() has a
     * screen. Retry replaces it with a new one.
     */
    private lateinit var skeletonScreen: SkeletonScreen
    /**
     * "1" selects the order list. Any other value selects the video grid.
     */
    private var fromType: String = "1"
    /**
     * Pull-down restarts from page 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(true)
    }

    /**
     * Load-more keeps the current page, which the last successful response already advanced.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(false)
    }

    override fun initViews() {
        // A missing extra falls back to order mode.
        fromType = intent.getStringExtra("from") ?: "1"
        viewModel = ViewModelProvider(this).get(NewTransferOutOrdersViewModel::class.java)
        viewModel.city = PrefsStore.getPref(AppConfig.cityId, "").toString()
        // Must come after the view model is set, because setupViews ends in showSkeleton, which
        // calls loadData.
        setupViews()
    }

    override fun getLayoutId(): Int {
        // Sets the status bar style as a side effect of supplying the layout.
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_order_list
    }

    private fun setupViews() {
        findViewCached<ImageView>(R.id.header_icon).setOnClickListener(::onBackClick)
        findViewCached<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)
        // Keeps viewModel.title in step with each edit without reloading. The typed title takes
        // effect on the next search action or filter change.
        findViewCached<EditText>(R.id.button_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let { viewModel.title = it.toString() }
            }
        })
        // Only the search action triggers a reload. Returning true consumes every editor action,
        // including ones that are ignored.
        findViewCached<EditText>(R.id.button_search).setOnEditorActionListener(::onSearchAction)
        findViewCached<TextView>(R.id.filter_industry).setOnClickListener(::onIndustryClick)
        findViewCached<TextView>(R.id.filter_region).setOnClickListener(::onRegionClick)
        findViewCached<TextView>(R.id.filter_acreage).setOnClickListener(::onAreaClick)
        findViewCached<TextView>(R.id.filter_rent).setOnClickListener(::onRentClick)
        findViewCached<TextView>(R.id.filter_sort).setOnClickListener(::onSortClick)
        // Order mode uses a vertical list with a thin full-width divider between rows.
        if (fromType == "1") {
            findViewCached<TextView>(R.id.title_text).text = "成功案例"
            val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(this, R.drawable.recyclerview_divider_thin_full_width)
            divider.setDrawable(drawable!!)
            findViewCached<RecyclerView>(R.id.order_list).run {
                addItemDecoration(divider)
                layoutManager = LinearLayoutManager(this@NewSuccessOrdersActivity)
            }
            orderAdapter = SuccessListOrdersAdapter(this, ArrayList())
        } else {
            findViewCached<TextView>(R.id.title_text).text="客户见证"
            val gl=GridLayoutManager(this,2)
            findViewCached<RecyclerView>(R.id.order_list).layoutManager=gl
            // Items of view type 0 span both columns and all others take one. For example, types
            // [0,1,1] give a full-width row followed by two cards side by side.
            gl.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The lookup only runs at layout time, after videoAdapter is assigned. While
                    // it is still null, every item gets one column.
                    return if (videoAdapter != null && videoAdapter!!.getItemViewType(position) == 0) {
                        2
                    } else {
                        1
                    }
                }
            }
            videoAdapter = SuccessVideoAdapter(this, ArrayList())
        }
       // Starts the first load behind a shimmer placeholder.
       showSkeleton()
        findViewCached<TextView>(R.id.button_retry).setOnClickListener(::onRetryClick)
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun onSearchAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            UiUtils.hideSoftKeyboard(this, view)
            viewModel.title = findViewCached<EditText>(R.id.button_search).text.toString()
            loadData(true)
        }
        return true
    }

    private fun onIndustryClick(view: View?) {
        // Drops repeated taps that come too fast, so only one dialog opens.
        if (!CommonUtils.isClickAllowed()) return
        val dialog = MultiplePickDialog.newInstance(
            "0",
            viewModel.industryPath // 传入已选的行业路径
        ) { parent, child ->
            when {
                // A null parent means the selection was cleared, so the filter is reset.
                parent == null -> {
                    // 未选择：清空路径
                    findViewCached<TextView>(R.id.filter_industry).text = "行业"
                    viewModel.industryPath = ""
                }
                child != null -> {
                    // 选中了二级（子分类）
                    // 拼接格式 "ParentID,ChildID"
                    viewModel.industryPath = "${parent.id},${child.id}"
                    findViewCached<TextView>(R.id.filter_industry).text = child.text
                }
                else -> {
                    // 只选中了一级（父分类），未选二级
                    viewModel.industryPath = "${parent.id},"
                    findViewCached<TextView>(R.id.filter_industry).text = parent.text
                }
            }
            // Every outcome, including clearing, reloads from page 1.
            loadData(true)
        }
        dialog.show(supportFragmentManager, "")
    }

    private fun onRegionClick(view: View?) {
        if (!CommonUtils.isClickAllowed()) return
        // The first lambda handles a pick and the second handles reset. Both reload from page 1.
        val dialog = SinglePickDialog.newInstanceWithReset(
            "0",
            { item ->
                val text = item.text ?: "地区"
                // The region filter sends the item's jump_type. A null text shows the default
                // label but still applies the filter. Only an empty text clears it.
                viewModel.area = if (text.isEmpty()) "" else item.jump_type.toString()
                findViewCached<TextView>(R.id.filter_region).text = text
                loadData(true)
            },
            {
                findViewCached<TextView>(R.id.filter_region).text = "地区"
                viewModel.area = ""
                loadData(true)
            }
        )
        dialog.show(supportFragmentManager, "0")
    }

    private fun onAreaClick(view: View?) {
        if (!CommonUtils.isClickAllowed()) return
        val dialog = SinglePickDialog.newInstanceWithReset(
            "4",
            { item ->
                val text = item.text ?: "面积"
                // The area filter sends the item's id instead of jump_type. Otherwise it follows
                // the same empty-text rule as region.
                viewModel.acreage = if (text.isEmpty()) "" else item.id.toString()
                findViewCached<TextView>(R.id.filter_acreage).text = text
                loadData(true)
            },
            {
                findViewCached<TextView>(R.id.filter_acreage).text = "面积"
                viewModel.acreage = ""
                loadData(true)
            }
        )
        dialog.show(supportFragmentManager, "4")
    }

    private fun onRentClick(view: View?) {
        if (!CommonUtils.isClickAllowed()) return
        val dialog = SinglePickDialog.newInstanceWithReset(
            "3",
            { item ->
                val text = item.text ?: "租金"
                // Rent follows the same rule, using the item's id.
                viewModel.rent = if (text.isEmpty()) "" else item.id.toString()
                findViewCached<TextView>(R.id.filter_rent).text = text
                loadData(true)
            },
            {
                findViewCached<TextView>(R.id.filter_rent).text = "租金"
                viewModel.rent = ""
                loadData(true)
            }
        )
        dialog.show(supportFragmentManager, "3")
    }

    private fun onSortClick(view: View?) {
        if (!CommonUtils.isClickAllowed()) return
        val dialog = SinglePickDialog.newInstanceWithReset(
            "5",
            { item ->
                findViewCached<TextView>(R.id.filter_sort).text = item.text ?: "排序"
                // Sorting sets two fields together: jump_param gives the field and icon_enable the
                // direction. Reset clears both.
                viewModel.sortField = item.jump_param
                viewModel.sort = item.icon_enable
                loadData(true)
            },
            {
                findViewCached<TextView>(R.id.filter_sort).text = "排序"
                viewModel.sortField = ""
                viewModel.sort = ""
                loadData(true)
            }
        )
        dialog.show(supportFragmentManager, "5")
    }

    private fun onRetryClick(view: View?) {
        // Retry rebinds the skeleton and reloads from page 1.
        if (CommonUtils.isClickAllowed()) showSkeleton()
    }

    private fun showSkeleton() {
        // Hides the empty view so the shimmer is visible while loading.
        findViewCached<LinearLayout>(R.id.layout_empty).visibility = View.GONE

        // Binds the skeleton to the list with the current mode's adapter. hide() in the handlers
        // puts that real adapter back.
        skeletonScreen = Skeleton
            .bind(findViewCached<RecyclerView>(R.id.order_list))
            .load(R.layout.skeleton_item1)
            .shimmer(true)
            .adapter(if(fromType=="1")orderAdapter else videoAdapter)
            .show()

        loadData(true)
    }

    /**
     * Refresh sets page 1, while load-more uses whatever page the last success left.
     */
    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) viewModel.page = 1
        // Each call observes a fresh result and captures its own number. For example, a refresh
        // takes seq 3 and a search then takes seq 4. If seq 3's response arrives last, it is
        // dropped because requestSeq is already 4.
        val seq = ++requestSeq
            if(fromType=="1") {
                viewModel.fetchCityOrders().observe(this, Observer {
                    if (seq == requestSeq) handleOrdersResponse(isRefresh, it)
                })
            }else{
                viewModel.fetchVideos().observe(this, Observer {
                    if (seq == requestSeq) handleVideoResponse(isRefresh, it)
                })
            }

    }

    /**
     * Hides the skeleton and stops the indicator that matches the request kind.
     */
    private fun handleOrdersResponse(isRefresh: Boolean, response: ApiBaseResponse<HttpRespOrders>) {
        skeletonScreen.hide()
        findViewCached<SmartRefreshLayout>(R.id.refresh_layout).run {
            if (isRefresh) finishRefresh() else finishLoadMore()
        }
        if (response.code == 200) {
            findViewCached<LinearLayout>(R.id.layout_empty).visibility = View.GONE
            // The page advances only on success, so a failed load-more asks for the same page
            // again. For example, page 1 succeeds, page becomes 2, and the next load-more fetches
            // page 2.
            viewModel.page = viewModel.page + 1
            // Missing data becomes an empty list. isRefresh lets the adapter tell replacing the
            // list from appending to it.
            orderAdapter?.updateData((response.data as HttpRespOrders?)?.data?.orders ?: ArrayList(),isRefresh)
        } else {
            // On failure, the rows already shown stay. The empty view appears only when the
            // adapter holds no rows. If the adapter is null, the size check is false and nothing
            // is shown.
            showToast(response.getMsg())
            if (orderAdapter?.dataList?.size == 0) {
                findViewCached<LinearLayout>(R.id.layout_empty).visibility = View.VISIBLE
            }
        }
    }
    /**
     * Mirrors the order handler for the video grid, using videoList and the adapter's list.
     */
    private fun handleVideoResponse(isRefresh: Boolean, response: ApiBaseResponse<HttpSuccessVideo>) {
        skeletonScreen.hide()
        findViewCached<SmartRefreshLayout>(R.id.refresh_layout).run {
            if (isRefresh) finishRefresh() else finishLoadMore()
        }
        if (response.code == 200) {
            findViewCached<LinearLayout>(R.id.layout_empty).visibility = View.GONE
            // As with orders, the page advances only on a successful response.
            viewModel.page = viewModel.page + 1
            videoAdapter?.updateData((response.data as HttpSuccessVideo?)?.data?.videoList ?: ArrayList(),isRefresh)
        } else {
            showToast(response.getMsg())
            // Shows the empty view only when the grid holds no videos after a failure.
            if (videoAdapter?.list?.size == 0) {
                findViewCached<LinearLayout>(R.id.layout_empty).visibility = View.VISIBLE
            }
        }
    }
}
