package com.renrara.www.ui.mine.favor

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import b3.SkeletonBuilder
import c3.SkeletonScreen
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.http.ApiBaseResponse
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.constants.ResourceIds
import app.util.CommonUtils
import s2.RefreshLayout
import y2.OnRefreshLoadMoreListener

/**
 * Pages favourite orders into a list with pull-to-refresh and load-more. After each successful
 * load, page holds the number of the next page to request.
 */
class FavoriteOutOrdersFragment : MyBaseFragment(), OnRefreshLoadMoreListener {
    private var viewModel: MyFavoriteViewModel? = null
    private var adapter: FavorListOrderAdapter? = null
    private lateinit var skeleton: SkeletonScreen
    private var page = 1
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private fun showSkeleton() {
        (findCachedViewById(ResourceIds.layoutEmpty) as LinearLayout).visibility = View.GONE
        // Must be assigned before loadOrders runs, because onOrdersLoaded calls skeleton.a() on
        // this lateinit property.
        skeleton = SkeletonBuilder.a(findCachedViewById(ResourceIds.recyMyRelease) as RecyclerView)
            .k(adapter)
            .n(R.layout.skeleton_item1)
            .o(true)
            .p()
        loadOrders(true)
    }

    private fun onRetry(view: View?) {
        // Without a network the tap does nothing, and the error layout stays visible.
        if (CommonUtils.isNetworkAvailable()) {
            showSkeleton()
        }
    }

    private fun loadOrders(isRefresh: Boolean) {
        // A refresh always starts again from page 1. Load-more keeps the current page.
        if (isRefresh) {
            page = 1
        }

        // If viewModel is still null, no request is made and no callback fires.
        viewModel?.getFavorOrders("0", page)?.observe(this, Observer { response ->
            onOrdersLoaded(isRefresh, response)
        })
    }

    private fun onOrdersLoaded(isRefresh: Boolean, response: ApiBaseResponse<*>) {
        skeleton.a()
        val smartRefreshLayout = findCachedViewById(ResourceIds.refreshLayout) as SmartRefreshLayout
        if (isRefresh) {
            smartRefreshLayout.b()
        } else {
            smartRefreshLayout.o()
        }
        // page only advances on code 200. For example, a refresh that succeeds leaves page at 2,
        // so the next load-more asks for page 2. A failed load keeps page unchanged, so it is
        // requested again.
        if (response.getCode() == 200) {
            page++
            (response.getData() as HttpRespOrders?)?.getData()?.getOrders()?.let { orderList ->
                adapter?.setData(orderList, isRefresh)
            }
        } else {
            showToast(response.getMsg())
            val listAdapter = adapter
            val list = listAdapter?.getDataList()
            // The empty layout is shown only when nothing is loaded at all. A failure with items
            // already listed just shows the toast.
            if (listAdapter != null && list != null && list.size == 0) {
                (findCachedViewById(ResourceIds.layoutEmpty) as LinearLayout).visibility = View.VISIBLE
            }
        }
    }

    fun resetList() {
        // Nullable cast, so this is a no-op when the view is already gone.
        val smartRefreshLayout = findCachedViewById(ResourceIds.refreshLayout) as SmartRefreshLayout?
        smartRefreshLayout?.m()
        adapter?.reset()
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

    /**
     * The view model and adapter must exist before showSkeleton, which both uses the adapter and
     * starts the first load.
     */
    override fun initViews() {
        viewModel = ViewModelProvider(this).get(MyFavoriteViewModel::class.java)
        (findCachedViewById(ResourceIds.refreshLayout) as SmartRefreshLayout).I(this)
        
        adapter = FavorListOrderAdapter(requireActivity(), ArrayList())
        
        showSkeleton()
        
        (findCachedViewById(ResourceIds.tvRetry) as TextView).setOnClickListener { view ->
            onRetry(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy. Clearing them forces fresh lookups on
        // the next view.
        clearCachedViews()
    }

    // Looks up a view of the fragment's layout, caching it by id
    fun findCachedViewById(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // A missing view (no layout yet, or an unknown id) is not cached, so a later call
            // looks it up again.
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        adapter?.selectAll(enabled)
    }

    fun setRefreshEnabled(enabled: Boolean) {
        adapter?.setSelectMode(enabled)
    }
}
