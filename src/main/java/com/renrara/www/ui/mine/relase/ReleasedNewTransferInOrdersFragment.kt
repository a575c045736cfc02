/*
 * Shows a pull-to-refresh, paged list of the user's released transfer-in orders, each row offering
 * a delete action. initViews gets the view model, registers this fragment as the refresh and
 * load-more listener and builds the adapter, then showSkeleton covers the list with shimmering
 * placeholder rows and loads page 1. Each loadOrders result hides the placeholder and stops the
 * matching spinner. On code 200 it advances the view model's page counter and passes the rows to
 * the adapter; otherwise it shows a toast, and shows the error page only when the list is known to
 * be empty. The view model must be assigned before showSkeleton runs, because loading reads its
 * page counter.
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
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.views.dialog.DeleteOrderDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.constants.ResourceIds
import app.util.CommonUtils

/**
 * desc: 发布的转入订单
 */
class ReleasedNewTransferInOrdersFragment : MyBaseFragment(), OnRefreshLoadMoreListener {

    /**
     * Obtained in initViews and scoped to this fragment; its orderPage counter is what every load
     * resets or advances.
     */
    private lateinit var viewModel: MyReleaseViewModel
    private lateinit var adapter: ReleaseInAdapter
    private lateinit var skeleton: RecyclerViewSkeletonScreen

    private fun showSkeleton() {
        requireView().findViewById<LinearLayout>(R.id.network_error_page_container).visibility = View.GONE
        
        // The skeleton shows placeholder rows in front of the real adapter, and hide() in the load
        // callback brings the real rows back; a new skeleton is bound on every call, including
        // retries.
        skeleton =
            Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.recy_my_release))
            .adapter(adapter)
            .load(R.layout.skeleton_item1)
            .shimmer(true)
            .show()
        
        loadOrders(isRefresh = true)
    }

    private fun loadOrders(isRefresh: Boolean) {
        // A refresh always starts again from page 1, while load-more keeps the page that the last
        // success left.
        if (isRefresh) {
            viewModel.orderPage = 1
        }
        viewModel.loadOrders()?.observe(this) { response ->
            skeleton.hide()
            if (isRefresh) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
            }
            
            if (response.code == 200) {
                // The counter moves only on success, so a failed load-more asks for the same page
                // again. Example: a refresh sets 1, success makes it 2, and the next load-more
                // runs with 2.
                viewModel.orderPage = viewModel.orderPage + 1
                val data = response.data as HttpRespOrders?
                val orders: ArrayList<OrderDetailObject> = data?.data?.orders ?: ArrayList()
                adapter.refreshData(orders, isRefresh)
            } else {
                showToast(response.msg)
                // If getItems returns null the comparison is false and the error page stays
                // hidden; it appears only for a list known to be empty.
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
        adapter = ReleaseInAdapter(requireActivity(), ArrayList()) { item, position ->
            val dialog = DeleteOrderDialog("确定要删除该条发布吗？", 3, item.shopID)
            // This list passes order type 3 to the dialog, and the transfer-out list passes 2.
            dialog.show(childFragmentManager, DeleteOrderDialog::class.java.name)
            // The row is removed locally only after the dialog reports a confirmed delete.
            dialog.listener = (object : DeleteOrderDialog.OnDeleteConfirmedListener {
                override fun onConfirm() {
                    adapter.removeItem(position)
                }
            })
        }
        
        // Runs only after the adapter exists, because the skeleton binds to it.
        showSkeleton()
        
        requireView().findViewById<TextView>(R.id.network_error_again).setOnClickListener {
            // A retry runs only when the click guard allows it; it hides the error page again and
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
