/*
 * Shows a pull-to-refresh, paged list of the user's released transfer-out orders, each row
 * offering a delete action. initViews gets the view model, registers the refresh and load-more
 * listener and builds the adapter, then showSkeleton puts placeholder rows over the list and loads
 * page 1. Each loadReleaseOrders result hides the placeholder and ends the matching spinner. On
 * code 200 it advances releasePage and passes any orders to the adapter; otherwise it shows a
 * toast and, for an empty list, the error page. When data or orders are missing, the adapter is
 * never called.
 */
package com.renrara.www.ui.mine.relase

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.views.dialog.DeleteOrderDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.constants.ResourceIds
import app.util.CommonUtils

/**
 * desc: 发布的转出订单
 */
class ReleasedNewTransferOutOrdersFragment : MyBaseFragment(), OnRefreshLoadMoreListener {

    /**
     * Scoped to this fragment; its releasePage counter is reset by refreshes and advanced by
     * successful loads.
     */
    private lateinit var viewModel: MyReleaseViewModel
    private lateinit var adapter: ReleaseOutAdapter
    private lateinit var skeleton: RecyclerViewSkeletonScreen

    private fun showSkeleton() {
        requireView().findViewById<LinearLayout>(R.id.network_error_page_container).visibility = View.GONE
        
        // Puts placeholder rows over the real adapter until hide() runs in the load callback; a
        // new skeleton is bound on each call.
        skeleton = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.recy_my_release))
            .adapter(adapter)
            .load(R.layout.skeleton_item1)
            .shimmer(true)
            .show()
        
        loadOrders(isRefresh = true)
    }

    private fun loadOrders(isRefresh: Boolean) {
        // Refresh restarts at page 1, and load-more reuses the current counter.
        if (isRefresh) {
            viewModel.releasePage = 1
        }
        viewModel.loadReleaseOrders()?.observe(this) { response ->
                skeleton.hide()
                if (isRefresh) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
                }
                
                if (response.code == 200) {
                    // The counter advances only on success. Example: a refresh sets 1, success
                    // makes it 2, and the next load-more runs with 2.
                    viewModel.releasePage = viewModel.releasePage + 1
                    // If data or orders are null the adapter is not called, so the current rows
                    // stay as they are, even though the page counter has already advanced.
                    val data = response.data as HttpRespOrders?
                    data?.data?.orders?.let { orders ->
                        adapter.refreshData(orders, isRefresh)
                    }
                } else {
                    showToast(response.msg)
                    // A null result from getItems makes this false, so the error page shows only
                    // for a list known to be empty.
                    if (adapter.getItems()?.size == 0) {
                        requireView().findViewById<LinearLayout>(R.id.network_error_page_container).visibility = View.VISIBLE
                    }
                }
            }
    }

    override fun getLayoutId(): Int = com.renrara.www.R.layout.fragment_mine_released_inner_fragment

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(MyReleaseViewModel::class.java)
        
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshLoadMoreListener(this)
        
        // 初始化adapter
        adapter = ReleaseOutAdapter(requireActivity(), ArrayList()) { item, position ->
            val dialog = DeleteOrderDialog("确定要删除该条发布吗？", 2, item.shopID)
            // The dialog built above carries order type 2 for this list, where the transfer-in
            // list uses 3.
            dialog.show(childFragmentManager, DeleteOrderDialog::class.java.name)
            // The row at the captured position is removed locally only after the dialog confirms
            // the delete.
            dialog.listener = (object : DeleteOrderDialog.OnDeleteConfirmedListener {
                override fun onConfirm() {
                    adapter.removeItem(position)
                }
            })
        }
        
        // Must come after the adapter is created, because the skeleton binds to it.
        showSkeleton()
        
        requireView().findViewById<TextView>(R.id.network_error_again).setOnClickListener {
            // A retry runs only when the click guard allows it, and it hides the error page and
            // reloads from page 1.
            if (CommonUtils.isClickAllowed()) {
                showSkeleton()
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadOrders(isRefresh = true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadOrders(isRefresh = false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
