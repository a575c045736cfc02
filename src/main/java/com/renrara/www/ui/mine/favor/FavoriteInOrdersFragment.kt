/*
 * Shows the user's favorited orders as a paged list with pull-to-refresh and load-more. initViews
 * connects the refresh layout to this fragment, creates the order adapter and starts the first
 * load through showSkeleton. fetchData requests one page from MyFavoriteViewModel, ends the
 * refresh or load-more animation, and then updates the adapter or shows the error page. A single
 * page counter is shared by refresh, load-more and retry.
 */
package com.renrara.www.ui.mine.favor

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import app.util.CommonUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.http.HttpRespOrders
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class FavoriteInOrdersFragment : MyBaseFragment(), OnRefreshLoadMoreListener {
    /**
     * Next page to request. It is set to 1 on refresh and incremented only after a 200 response,
     * so the sequence goes 1, 2, 3 as pages load, and a failed request retries the same number.
     */
    private var page = 1
    private lateinit var viewModel: MyFavoriteViewModel
    override fun getLayoutId() = R.layout.fragment_mine_released_inner_fragment

    private lateinit var skeleton: RecyclerViewSkeletonScreen
    private lateinit var orderAdapter: FavorListOrderAdapter
    override fun initViews() {
        viewModel = ViewModelProvider(this)[MyFavoriteViewModel::class.java]
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshLoadMoreListener(this)
        orderAdapter = FavorListOrderAdapter(requireActivity(), arrayListOf())
        showSkeleton()
        // The retry button is ignored when CommonUtils.isClickAllowed returns false; otherwise it
        // hides the error page and reloads page 1 behind the skeleton.
        requireView().findViewById<TextView>(R.id.network_error_again).setOnClickListener {
            if (!CommonUtils.isClickAllowed()) {
                return@setOnClickListener
            }
            showSkeleton()
        }
    }

    /**
     * Covers the RecyclerView with shimmering placeholder rows given orderAdapter, then fetches
     * page 1; the observer in fetchData hides the skeleton on success or failure.
     */
    private fun showSkeleton() {
        requireView().findViewById<LinearLayout>(R.id.network_error_page_container).visibility = View.GONE
        skeleton = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.recy_my_release))
            .adapter(orderAdapter)
            .load(R.layout.skeleton_item1)
            .shimmer(true)
            .show()
        fetchData(true)
    }

    private fun fetchData(isRefreshing: Boolean) {
        if (isRefreshing) page = 1
        // Sends a fixed first argument "1" with the current page. isRefreshing decides whether the
        // result replaces or extends the list and which refresh-layout animation is ended.
        viewModel.getFavorOrders("1", page).observe(this) {
            skeleton.hide()
            // end the pull-to-refresh or load-more state
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).let { layout ->
                if (isRefreshing) layout.finishRefresh() else layout.finishLoadMore()
            }
            if (it.code != 200) {
                showToast(it.msg)
                // dataList is nullable. When it is null the comparison is false and the error page
                // stays hidden; only an empty list shows it.
                if (orderAdapter.dataList?.size == 0)
                    requireView().findViewById<LinearLayout>(R.id.network_error_page_container).visibility = View.VISIBLE
                return@observe
            }
            page++
            val data = it.data as? HttpRespOrders
            // If the payload is not HttpRespOrders or has no orders, nothing is added, although
            // page was already advanced.
            val orders = data?.data?.orders
            if (orders != null) {
                orderAdapter.updateData(orders, isRefreshing)
            }
        }

    }

    /**
     * Calls orderAdapter.clearSelection, then starts the refresh layout's refresh, which goes
     * through onRefresh and reloads page 1.
     */
    fun resetList() {
        orderAdapter.clearSelection()
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        fetchData(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fetchData(false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Forwards the flag to orderAdapter.selectAll; load-more on the refresh layout is not changed.
     */
    fun setLoadMoreEnabled(isEnable: Boolean) {
        orderAdapter.selectAll(isEnable)
    }

    /**
     * Forwards the flag to orderAdapter.setSelectMode; refresh on the refresh layout is not
     * changed.
     */
    fun setRefreshEnabled(isEnable: Boolean) {
        orderAdapter.setSelectMode(isEnable)
    }
}
