/*
 * Shows a paged list of type "0" orders fetched through the MyHistoryViewModel shared with the
 * host activity. initViews registers the refresh listener and creates a ListOrdersAdapter, which
 * showSkeleton hands to the skeleton binding before loading page 1. Each request from refresh,
 * load-more or retry goes through loadData to handleResponse. handleResponse hides the
 * placeholders, finishes the matching animation, and then either adds orders and advances the page
 * or shows the message. The shared deleteSignal clears this list when it carries "0".
 */
package com.renrara.www.ui.mine.history

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.ui.order.ListOrdersAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ethanhua.skeleton.SkeletonScreen
import com.ethanhua.skeleton.Skeleton
import app.util.CommonUtils
import app.constants.ResourceIds

class HistoryOutOrdersFragment : MyBaseFragment(), OnRefreshLoadMoreListener {

    private lateinit var viewModel: MyHistoryViewModel
    private lateinit var adapter: ListOrdersAdapter
    /**
     * Page to fetch next. It goes back to 1 on refresh and is incremented after each response with
     * code 200.
     */
    private var pageIndex = 1
    private lateinit var skeleton: SkeletonScreen

    override fun getLayoutId(): Int = R.layout.fragment_mine_released_inner_fragment

    override fun initViews() {
        viewModel = ViewModelProvider(requireActivity())[MyHistoryViewModel::class.java]
        // The signal comes from the activity-scoped view model, so one value reaches all history
        // fragments; this one acts only on "0".
        viewModel.deleteSignal.observe(this) { onTypeChanged(it) }
        findCachedView<SmartRefreshLayout>(R.id.smart_refresh_layout)
            .setOnRefreshLoadMoreListener(this)
        adapter = ListOrdersAdapter(requireActivity(), arrayListOf())
        // Creates the lateinit skeleton and starts the first load, so it has to follow the
        // adapter's creation.
        showSkeleton()
        findCachedView<TextView>(R.id.network_error_again).setOnClickListener { onRetryClick(it) }
    }

    private fun showSkeleton() {
        findCachedView<LinearLayout>(R.id.network_error_page_container).visibility = View.GONE
        skeleton = Skeleton.bind(findCachedView<RecyclerView>(R.id.recy_my_release))
            .adapter(adapter).load(R.layout.skeleton_item1).shimmer(true).show()
        loadData(true)
    }

    private fun onTypeChanged(type: String?) {
        if (type == "0") {
            adapter.clearItems()
        }
    }

    private fun onRetryClick(v: View) {
        if (!CommonUtils.isClickAllowed()) return
        // Retry hides the error page, restores the placeholders and requests page 1 again.
        showSkeleton()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(false)
    }

    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) pageIndex = 1
        // The "0" passed here is the same value that clears this list through deleteSignal.
        viewModel.fetchOrders("0", pageIndex).observe(this) { response ->
            handleResponse(isRefresh, response)
        }
    }

    private fun handleResponse(isRefresh: Boolean, response: ApiBaseResponse<HttpRespOrders>) {
        skeleton.hide()
        val refreshLayout = findCachedView<SmartRefreshLayout>(R.id.smart_refresh_layout)
        if (isRefresh) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()

        if (response.code == 200) {
            // Counts any code 200 as a page, even one with no order list.
            pageIndex++
            val orders = response.data
            val tempList = orders?.data?.orders
            if (tempList != null) {
                // The refresh flag decides whether the adapter replaces or extends its items.
                adapter.addItems(tempList, isRefresh)
            }
        } else {
            showToast(response.msg)
            // With rows already shown, a failed load only toasts; the error page is reserved for
            // an empty list.
            if (adapter.items.size == 0) {
                findCachedView<LinearLayout>(R.id.network_error_page_container).visibility = View.VISIBLE
            }
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    // Looks a view up once and reuses it until the fragment's view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> MyBaseFragment.findCachedView(id: Int): T {
        // A view or id that cannot be found throws NullPointerException instead of returning null.
        return viewCache.getOrPut(id) {
            view?.findViewById<View>(id) ?: throw NullPointerException()
        } as T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views cached from the old hierarchy are dropped so the next view is searched afresh.
        viewCache.clear()
    }
}
