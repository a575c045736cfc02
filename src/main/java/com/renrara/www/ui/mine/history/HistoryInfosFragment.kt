/*
 * Shows the user's paged history of info entries from the activity-shared MyHistoryViewModel. The
 * list gets a vertical layout manager and a NewInfoListAdapter, then showSkeleton hides the error
 * page, covers the list with placeholders and loads page 1. loadData observes fetchHistoryInfos
 * for the current page and passes each result to handleResponse. handleResponse ends the refresh
 * or load-more animation and either adds entries or reports the failure. A "2" on the shared
 * deleteSignal empties the list.
 */
package com.renrara.www.ui.mine.history

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.http.HttpRespHistoryInfoList
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.ui.info.NewInfoListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ethanhua.skeleton.SkeletonScreen
import com.ethanhua.skeleton.Skeleton
import app.util.CommonUtils
import app.constants.ResourceIds

class HistoryInfosFragment : MyBaseFragment(), OnRefreshLoadMoreListener {

    private lateinit var viewModel: MyHistoryViewModel
    private lateinit var adapter: NewInfoListAdapter
    /**
     * Page counter starting at 1. A refresh resets it, and every response with code 200 moves it
     * on by one.
     */
    private var pageIndex = 1
    private lateinit var skeleton: SkeletonScreen

    override fun getLayoutId(): Int = R.layout.fragment_mine_released_inner_fragment

    override fun initViews() {
        viewModel = ViewModelProvider(requireActivity())[MyHistoryViewModel::class.java]
        // Sibling fragments observe the same activity-scoped signal, and each reacts to its own
        // value; only "2" is handled here.
        viewModel.deleteSignal.observe(this) { type: String? -> onTypeChanged(type) }
        findCachedView<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshLoadMoreListener(this)
        // Set here so the RecyclerView lays rows out vertically before the adapter and skeleton
        // are attached.
        findCachedView<RecyclerView>(R.id.recy_my_release).layoutManager = LinearLayoutManager(requireContext())
        adapter = NewInfoListAdapter(requireActivity(), arrayListOf())
        findCachedView<RecyclerView>(R.id.recy_my_release).adapter = adapter
        // The lateinit skeleton is first assigned inside this call, so it must precede any
        // response reaching handleResponse.
        showSkeleton()
        findCachedView<TextView>(R.id.network_error_again).setOnClickListener { view: View -> onRetryClick(view) }
    }

    private fun showSkeleton() {
        findCachedView<LinearLayout>(R.id.network_error_page_container).visibility = View.GONE
        skeleton = Skeleton.bind(findCachedView<RecyclerView>(R.id.recy_my_release))
            .adapter(adapter).load(R.layout.skeleton_item1).shimmer(true).show()
        loadData(true)
    }

    private fun onTypeChanged(type: String?) {
        if (type == "2") {
            adapter.clearItems()
        }
    }

    private fun onRetryClick(v: View) {
        if (!CommonUtils.isClickAllowed()) return
        // A retry tap goes through showSkeleton again, which clears the error page and reloads
        // from page 1.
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
        // Unlike the order fragments, this request carries only the page number and no type value.
        viewModel.fetchHistoryInfos(pageIndex).observe(this) { response: ApiBaseResponse<HttpRespHistoryInfoList> ->
            handleResponse(isRefresh, response)
        }
    }

    private fun handleResponse(isRefresh: Boolean, response: ApiBaseResponse<HttpRespHistoryInfoList>) {
        // Runs for every response, even load-more ones where the placeholders were already
        // removed.
        skeleton.hide()
        val refreshLayout = findCachedView<SmartRefreshLayout>(R.id.smart_refresh_layout)
        if (isRefresh) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()

        if (response.code == 200) {
            // Advances even when the nested info list is null. For example, two successful loads
            // leave pageIndex at 3.
            pageIndex++
            val infoList = response.data
            // A null at any level of the response leaves the adapter unchanged.
            val infos = infoList?.infoListObject?.infoList
            if (infos != null) {
                adapter.addItems(infos, isRefresh)
            }
        } else {
            showToast(response.msg)
            // Only an empty list gets the full-screen error page; otherwise the toast alone
            // reports the failure.
            if (adapter.lists.size == 0) {
                findCachedView<LinearLayout>(R.id.network_error_page_container).visibility = View.VISIBLE
            }
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    // Looks a view up once and reuses it until the fragment's view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> MyBaseFragment.findCachedView(id: Int): T {
        // Each id is resolved once. A missing view or id throws NullPointerException, and the
        // unchecked cast fails only where the result is used.
        return viewCache.getOrPut(id) {
            view?.findViewById<View>(id) ?: throw NullPointerException()
        } as T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cache stops a recreated view from reusing views of the old hierarchy.
        viewCache.clear()
    }
}
