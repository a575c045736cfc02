/*
 * Shows the user's favourited orders as a paged pull-to-refresh list. initViews creates the view
 * model and adapter and registers this fragment as the refresh and load-more listener.
 * showSkeleton then places a shimmer placeholder and starts the first load. Each load observes a
 * LiveData page from the view model, and onOrdersLoaded hides the skeleton and ends the running
 * animation. It then either merges the orders and advances page, or shows a toast and possibly the
 * error page. Views are looked up through a cache that lives until the view is destroyed, and
 * public methods let a host reset the list or drive the adapter's selection.
 */
package com.renrara.www.ui.mine.favor

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.http.ApiBaseResponse
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.constants.ResourceIds
import app.util.CommonUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class FavoriteOutOrdersFragment : MyBaseFragment(), OnRefreshLoadMoreListener {
    private var viewModel: MyFavoriteViewModel? = null
    private var adapter: FavorListOrderAdapter? = null
    private lateinit var skeleton: SkeletonScreen
    /**
     * Next page to request; set back to 1 on refresh and incremented after each successful
     * response.
     */
    private var page = 1
    /**
     * Views found by findCachedViewById, keyed by id; emptied in onDestroyView so a recreated
     * layout is never served views from the old one.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private fun showSkeleton() {
        (findCachedViewById(R.id.network_error_page_container) as LinearLayout).visibility = View.GONE
        // Must be assigned before loadOrders runs, because onOrdersLoaded calls skeleton.hide() on
        // this lateinit property.
        skeleton = Skeleton.bind(findCachedViewById(R.id.recy_my_release) as RecyclerView)
            .adapter(adapter)
            .load(R.layout.skeleton_item1)
            .shimmer(true)
            .show()
        loadOrders(true)
    }

    /**
     * Reloads only when CommonUtils reports a network; otherwise the tap does nothing and the
     * error page stays visible.
     */
    private fun onRetry(view: View?) {
        if (CommonUtils.isNetworkAvailable()) {
            showSkeleton()
        }
    }

    private fun loadOrders(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }

        // Each call gets a new LiveData from the view model and observes it with this fragment as
        // owner; the captured isRefresh decides whether results replace or extend the list.
        viewModel?.getFavorOrders("0", page)?.observe(this, Observer { response ->
            onOrdersLoaded(isRefresh, response)
        })
    }

    private fun onOrdersLoaded(isRefresh: Boolean, response: ApiBaseResponse<*>) {
        skeleton.hide()
        val smartRefreshLayout = findCachedViewById(R.id.smart_refresh_layout) as SmartRefreshLayout
        // Ends whichever animation, refresh or load-more, this request was started for.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh()
        } else {
            smartRefreshLayout.finishLoadMore()
        }
        if (response.code == 200) {
            // Example: a refresh sets page to 1, its successful response moves it to 2, so the
            // next load-more asks for page 2; the counter advances even when the body holds no
            // orders.
            page++
            (response.data as HttpRespOrders?)?.data?.orders?.let { orderList ->
                adapter?.updateData(orderList, isRefresh)
            }
        } else {
            showToast(response.msg)
            val listAdapter = adapter
            val list = listAdapter?.dataList
            // The error page appears only while nothing is listed, so a failed load-more keeps the
            // orders already shown.
            if (listAdapter != null && list != null && list.size == 0) {
                (findCachedViewById(R.id.network_error_page_container) as LinearLayout).visibility = View.VISIBLE
            }
        }
    }

    fun resetList() {
        // autoRefresh goes through the listener set in initViews to onRefresh and a page-1 reload;
        // with no view the lookup is null and only the selection is cleared.
        val smartRefreshLayout = findCachedViewById(R.id.smart_refresh_layout) as SmartRefreshLayout?
        smartRefreshLayout?.autoRefresh()
        adapter?.clearSelection()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadOrders(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadOrders(false)
    }

    override fun clearCachedViews() {
        viewCache.clear()
    }

    override fun getLayoutId() = R.layout.fragment_mine_released_inner_fragment

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(MyFavoriteViewModel::class.java)
        (findCachedViewById(R.id.smart_refresh_layout) as SmartRefreshLayout).setOnRefreshLoadMoreListener(this)
        
        adapter = FavorListOrderAdapter(requireActivity(), ArrayList())
        
        showSkeleton()
        
        (findCachedViewById(R.id.network_error_again) as TextView).setOnClickListener { view ->
            onRetry(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    // Looks up a view of the fragment's layout, caching it by id
    fun findCachedViewById(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // Returns null without caching when there is no view or the id is absent, so a later
            // call looks again.
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    /**
     * Only forwards to the adapter's selectAll; the refresh layout is not touched.
     */
    fun setLoadMoreEnabled(enabled: Boolean) {
        adapter?.selectAll(enabled)
    }

    /**
     * Only forwards to the adapter's setSelectMode.
     */
    fun setRefreshEnabled(enabled: Boolean) {
        adapter?.setSelectMode(enabled)
    }
}
