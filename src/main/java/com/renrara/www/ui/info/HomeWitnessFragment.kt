/*
 * Shows a paged, filterable list of either orders or videos, picked by listType, behind a skeleton
 * placeholder and a pull-to-refresh layout. Each filter control (search box, industry, region,
 * acreage, rent, sort) writes its value into the shared NewTransferOutOrdersViewModel and then
 * calls loadData(true). loadData resets the page when needed, tags the request with a sequence
 * number and observes the view model's LiveData. The matching onResponse handler hides the
 * skeleton, ends the refresh or load-more gesture, fills the adapter and advances the page. Swipe
 * refresh and load more reach the same loadData through the OnRefreshLoadMoreListener callbacks.
 */
package com.renrara.www.ui.info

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
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.MenuItem
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.bean.http.HttpSuccessVideo
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.ui.order.NewTransferOutOrdersViewModel
import com.renrara.www.views.dialog.MultiplePickDialog
import com.renrara.www.views.dialog.SinglePickDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import config.AppConfig
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils

/**
 * Acts as its own refresh and load-more listener, so both gestures go through loadData with pull
 * set to true or false.
 */
class HomeWitnessFragment : MyBaseFragment(), OnRefreshLoadMoreListener {
    private lateinit var viewModel: NewTransferOutOrdersViewModel

    // Incremented for each list request; only the newest request's response is applied.
    private var requestSeq = 0
    /**
     * Created only in the listType "1" branch of initViews3; it stays null otherwise, so every use
     * is null-checked.
     */
    private var orderListAdapter: SuccessListOrdersAdapter? = null
    /**
     * Created only outside the listType "1" branch; the grid's span lookup reads it, so it must be
     * checked for null there.
     */
    private var videoAdapter: SuccessVideoAdapter? = null
    /**
     * Assigned in showSkeleton, which initViews3 calls before any request, so the response
     * handlers can hide it.
     */
    private lateinit var skeletonScreen: SkeletonScreen

    /**
     * "1" selects the order list; any other value, including the initial "2", selects the
     * two-column video grid.
     */
    private var listType = "2"
    private var needLoad = true

    override fun getLayoutId(): Int {
        return R.layout.activity_order_list
    }

    /**
     * The view model must exist and have its city set before initViews3 runs, because initViews3
     * ends by starting the first request.
     */
    override fun initViews() {
        viewModel = ViewModelProvider(this).get(NewTransferOutOrdersViewModel::class.java)
        // Reads the saved city with "" as the default, so a missing preference leaves the city
        // empty rather than null.
        viewModel.city = PrefsStore.getPref(AppConfig.AppSettings.cityKey(), "").toString()

        initViews3()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hides the header icon, wires every listener, builds the layout manager and adapter for the
     * current listType, then shows the skeleton, which fires the first load.
     */
    private fun initViews3() {
        requireView().findViewById<ImageView>(ResourceIds.header_icon).visibility = View.GONE

        requireView().findViewById<SmartRefreshLayout>(ResourceIds.refresh_layout).setOnRefreshLoadMoreListener(this)

        // 搜索框监听
        requireView().findViewById<TextView>(ResourceIds.button_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Keeps the view model's title in step with each edit without reloading; a new
                // request waits for the search key, a filter change or a refresh.
                s?.let { viewModel.title = it.toString() }
            }
        })

        requireView().findViewById<EditText>(ResourceIds.button_search).setOnEditorActionListener { v, actionId, event ->
            onSearchAction(v, actionId, event)
        }

        // 行业选择
        requireView().findViewById<TextView>(ResourceIds.filter_industry).setOnClickListener { v: View ->
            onIndustryClick(v)
        }

        // 地区选择
        requireView().findViewById<TextView>(ResourceIds.filter_region).setOnClickListener { v: View ->
            onRegionClick(v)
        }

        // 面积选择
        requireView().findViewById<TextView>(ResourceIds.filter_acreage).setOnClickListener { v: View ->
            onAreaClick(v)
        }

        // 租金选择
        requireView().findViewById<TextView>(ResourceIds.filter_rent).setOnClickListener { v: View ->
            onRentClick(v)
        }

        // 排序
        requireView().findViewById<TextView>(ResourceIds.filter_sort).setOnClickListener { v: View ->
            onSortClick(v)
        }

        // 重试
        requireView().findViewById<TextView>(ResourceIds.button_retry).setOnClickListener { v: View ->
            onRetryClick(v)
        }

        // The adapter is not attached to the RecyclerView here; showSkeleton hands it to the
        // skeleton, and hiding the skeleton puts it in place.
        if (this.listType == "1") {
            requireView().findViewById<TextView>(ResourceIds.title_text).text = "成功案例"
            val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            val divider =
                ContextCompat.getDrawable(requireContext(), R.drawable.recyclerview_divider_thin_full_width)
            // Both the divider and the LinearLayoutManager are only set up for the order list; the
            // video grid gets no divider.
            dividerItemDecoration.setDrawable(divider!!)
            requireView().findViewById<RecyclerView>(ResourceIds.order_list)
                .addItemDecoration(dividerItemDecoration)

            requireView().findViewById<RecyclerView>(ResourceIds.order_list).layoutManager = LinearLayoutManager(requireContext())

            orderListAdapter = SuccessListOrdersAdapter(requireContext(), arrayListOf())
        } else {
            requireView().findViewById<TextView>(ResourceIds.title_text).text = "实录"

            val gridLayoutManager =
                GridLayoutManager(requireContext(), 2)
            requireView().findViewById<RecyclerView>(ResourceIds.order_list).layoutManager = gridLayoutManager

            // 视图类型为 0 的条目占满两列
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Example: if position 0 has view type 0 and positions 1 and 2 do not, row one
                // holds only position 0 across both columns and row two holds positions 1 and 2.
                // Until videoAdapter exists, every cell takes one column.
                override fun getSpanSize(position: Int): Int {
                    return if (videoAdapter != null && (videoAdapter!!.getItemViewType(position)
                                == 0)
                    ) {
                        2
                    } else {
                        1
                    }
                }
            }
            videoAdapter = SuccessVideoAdapter(requireActivity(), arrayListOf())
        }

        showSkeleton()
    }


    /**
     * Hides the keyboard, copies the box text into the title and reloads from page 1 when the IME
     * search key is pressed.
     */
    private fun onSearchAction(
        view: TextView, actionId: Int, event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 收起键盘
            UiUtils.hideSoftKeyboard(requireContext(), view)
            viewModel.title = requireView().findViewById<EditText>(ResourceIds.button_search).text.toString()
            loadData(true)
        }
        // Returns true for every action, including ones that are not search, so the editor never
        // goes on to its default handling.
        return true
    }

    private fun onIndustryClick(v: View) {
        if (!CommonUtils.isClickAllowed()) return
        // The callback gets a parent and child item. A null parent clears the filter, a parent
        // with a child stores both ids, and a parent alone stores its id with a trailing comma.
        val dialog: MyBaseDialog = MultiplePickDialog.newInstance(
            "0",
            viewModel.industryPath
        ) { parent: MenuItem?, child: MenuItem? ->
            if (parent == null) {
                viewModel.industryPath = ""
                requireView().findViewById<TextView>(ResourceIds.filter_industry).text = "行业"
            } else if (child != null) {
                // Example: a parent with id 3 and a child with id 12 give industryPath "3,12" and
                // show the child's text on the filter label.
                viewModel.industryPath = parent.id.toString() + "," + child.id
                requireView().findViewById<TextView>(ResourceIds.filter_industry).text = child.text
            } else {
                viewModel.industryPath = parent.id.toString() + ","
                requireView().findViewById<TextView>(ResourceIds.filter_industry).text = parent.text
            }
            loadData(true)
        }
        dialog.show(childFragmentManager, "Industry")
    }

    private fun onRegionClick(v: View) {
        if (!CommonUtils.isClickAllowed()) return
        // Stores the item's jump_type, not its id, as the area. The second lambda is the reset
        // action, which clears the area and puts the label back.
        val dialog: MyBaseDialog = SinglePickDialog.newInstanceWithReset("0", { value: MenuItem ->
            var text = value.text
            // A null text falls back to the label, which is non-empty, so area is still set. An
            // empty-string text clears the area.
            if (text == null) text = "地区"

            requireView().findViewById<TextView>(ResourceIds.filter_region).text = text
            // The text is checked after the null fallback, so only an item whose text is exactly
            // "" clears the area.
            viewModel.area = if (text.isEmpty()) "" else value.jump_type.toString()
            loadData(true)
        },
            {
                viewModel.area = ""
                requireView().findViewById<TextView>(ResourceIds.filter_region).text = "地区"
                loadData(true)
            })
        dialog.show(childFragmentManager, "0")
    }

    private fun onAreaClick(v: View) {
        if (!CommonUtils.isClickAllowed()) return
        // Uses dialog type "4". The chosen item's id becomes the acreage; a reset clears it and
        // puts the label back.
        val dialog: MyBaseDialog = SinglePickDialog.newInstanceWithReset("4", { value: MenuItem ->
            var text = value.text
            if (text == null) text = "面积"

            var area = ""
            // As with region, an empty text clears the acreage filter to "".
            if (!text.isEmpty()) {
                area = value.id.toString()
            }
            viewModel.acreage = area
            requireView().findViewById<TextView>(ResourceIds.filter_acreage).text = text
            loadData(true)
        },
            {
                viewModel.acreage = ""
                requireView().findViewById<TextView>(ResourceIds.filter_acreage).text = "面积"
                loadData(true)
            })
        dialog.show(childFragmentManager, "4")
    }

    private fun onRentClick(v: View) {
        if (!CommonUtils.isClickAllowed()) return
        // Uses dialog type "3". This follows the same rules as acreage, but stores the chosen id
        // in rent: an empty text gives "", and a reset clears it.
        val dialog: MyBaseDialog = SinglePickDialog.newInstanceWithReset("3", { value: MenuItem ->
            var text = value.text
            if (text == null) text = "租金"

            var price = ""
            if (!text.isEmpty()) {
                price = value.id.toString()
            }
            viewModel.rent = price
            requireView().findViewById<TextView>(ResourceIds.filter_rent).text = text
            loadData(true)
        },
            {
                viewModel.rent = ""
                requireView().findViewById<TextView>(ResourceIds.filter_rent).text = "租金"
                loadData(true)
            })
        dialog.show(childFragmentManager, "3")
    }

    private fun onSortClick(v: View) {
        if (!CommonUtils.isClickAllowed()) return
        // Unlike the other pickers, this one stores no id. jump_param becomes the sort field and
        // icon_enable becomes the direction, while a null text only changes the label.
        val dialog: MyBaseDialog = SinglePickDialog.newInstanceWithReset("5", { sortableItem: MenuItem ->
            val text = sortableItem.text ?: "排序"
            requireView().findViewById<TextView>(ResourceIds.filter_sort).text = text
            viewModel.sortField = sortableItem.jump_param
            viewModel.sort = sortableItem.icon_enable
            loadData(true)
        },
            {
                requireView().findViewById<TextView>(ResourceIds.filter_sort).text = "排序"
                viewModel.sortField = ""
                viewModel.sort = ""
                loadData(true)
            })
        dialog.show(childFragmentManager, "5")
    }

    private fun onRetryClick(v: View) {
        if (!CommonUtils.isClickAllowed()) return
        // Retry goes through showSkeleton, so the empty view is hidden and page 1 is fetched again
        // behind the placeholder.
        showSkeleton()
    }

    private fun showSkeleton() {
        requireView().findViewById<LinearLayout>(ResourceIds.layout_empty).visibility = View.GONE
        // Binds a new skeleton on each call, replacing the one held before, and gives it the real
        // adapter for the current listType so that hide() can restore it.
        skeletonScreen = Skeleton.bind(requireView().findViewById<RecyclerView>(ResourceIds.order_list))
            .load(R.layout.skeleton_item1)
            .shimmer(true)
            .adapter(if (this.listType == "1") orderListAdapter else videoAdapter)
            .show()
        loadData(true)
    }

    /**
     * Each call subscribes a new observer to the LiveData the view model returns. Older observers
     * stay attached but are ignored once requestSeq moves past the seq they captured.
     */
    private fun loadData(pull: Boolean) {
        // A pull, whether a refresh, a filter change or a retry, starts again from page 1; load
        // more keeps the page the last success left.
        if (pull) viewModel.page = 1
        val seq = ++requestSeq
        if (this.listType == "1") {
            viewModel.fetchCityOrders()
                .observe(
                    this@HomeWitnessFragment,
                    Observer { t: ApiBaseResponse<*>? -> if (seq == requestSeq) onResponse1(pull, t) })
        } else {
            viewModel.fetchVideos()
                .observe(
                    this@HomeWitnessFragment,
                    Observer { t: ApiBaseResponse<*>? -> if (seq == requestSeq) onResponse2(pull, t) })
        }
    }

    /**
     * Handles the video result and is called only for the newest request.
     */
    private fun onResponse2(pull: Boolean, t: ApiBaseResponse<*>?) {
        skeletonScreen.hide()
        val refreshLayout =
            requireView().findViewById<SmartRefreshLayout>(ResourceIds.refresh_layout)
        // Ends whichever gesture began the request, so the refresh or load-more indicator stops on
        // success and on failure alike.
        if (pull) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
        if (t!!.code == 200) {
            // On success the empty view stays hidden even if the returned list is empty.
            requireView().findViewById<LinearLayout>(ResourceIds.layout_empty).visibility = View.GONE
            if (videoAdapter != null) {
                val bean = t.data as HttpSuccessVideo?
                val list = bean?.data?.videoList ?: arrayListOf()
                videoAdapter!!.updateData(list, pull)
            }
            // Example: a refresh sets page to 1 and on success leaves it at 2, so the next load
            // more asks for page 2 and then leaves 3. A failure leaves the page unchanged, so the
            // next load more asks for the same page again.
            viewModel.page = viewModel.page + 1
        } else {
            showToast(t.msg)
            // On failure the empty view appears only when the adapter holds no items, so rows
            // already shown stay visible with just the toast.
            if (videoAdapter != null && videoAdapter!!.list != null && videoAdapter!!.list.size == 0) {
                requireView().findViewById<LinearLayout>(ResourceIds.layout_empty)
                    .visibility = View.VISIBLE
            }
        }
    }

    /**
     * Mirrors onResponse2 for orders, casting the data to HttpRespOrders and checking dataList
     * instead of list before showing the empty view.
     */
    private fun onResponse1(pull: Boolean, t: ApiBaseResponse<*>?) {
        skeletonScreen.hide()
        val refreshLayout =
            requireView().findViewById<SmartRefreshLayout>(ResourceIds.refresh_layout)
        if (pull) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
        if (t!!.code == 200) {
            requireView().findViewById<LinearLayout>(ResourceIds.layout_empty).visibility = View.GONE
            if (orderListAdapter != null) {
                val bean = t.data as HttpRespOrders?
                val orders = bean?.data?.orders ?: arrayListOf()
                orderListAdapter!!.updateData(orders, pull)
            }
            viewModel.page = viewModel.page + 1
        } else {
            showToast(t.msg)
            if (orderListAdapter != null && orderListAdapter!!.dataList != null && orderListAdapter!!.dataList.size == 0) {
                requireView().findViewById<LinearLayout>(ResourceIds.layout_empty)
                    .visibility = View.VISIBLE
            }
        }
    }

    /**
     * A swipe refresh keeps every current filter and reloads from page 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(true)
    }

    /**
     * Load more requests viewModel.page, which the last successful response already advanced.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(false)
    }
}
