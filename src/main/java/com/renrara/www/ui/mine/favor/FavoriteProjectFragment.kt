/*
 * Lists the user's favourited projects in a paged pull-to-refresh list, built like the orders
 * screen. initViews creates the view model and attaches the adapter to the RecyclerView. It then
 * calls showSkeleton, which hides the error page, covers the list with a shimmer placeholder and
 * requests page 1. onProjectsLoaded receives each response: it hides the placeholder, finishes the
 * refresh or load-more animation, then either merges the projects and advances page or reports the
 * error. The page counter and the view cache are the state shared across these calls.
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
import com.renrara.www.bean.http.ProjectDetailObject
import com.renrara.www.bean.http.ProjectFavorListObject
import com.renrara.www.http.ApiBaseResponse
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.constants.ResourceIds
import app.util.CommonUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class FavoriteProjectFragment : MyBaseFragment(), OnRefreshLoadMoreListener {
    private lateinit var viewModel: MyFavoriteViewModel
    private lateinit var projectdapter: FavorListProjectAdapter
    private lateinit var skeleton: SkeletonScreen
    /**
     * Page sent with the next request; reset to 1 by a refresh and advanced by one after each
     * successful response.
     */
    private var page = 1
    /**
     * Cache for findCachedViewById, cleared when the view is destroyed so lookups after recreation
     * search the new layout.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private fun showSkeleton() {
        (findCachedViewById(R.id.network_error_page_container) as LinearLayout).visibility = View.GONE
        // Assigned before loadProjects so onProjectsLoaded can call skeleton.hide() without hitting
        // an uninitialised lateinit.
        skeleton = Skeleton.bind(findCachedViewById(R.id.recy_my_release) as RecyclerView)
            .adapter(projectdapter)
            .load(R.layout.skeleton_item1)
            .shimmer(true)
            .show()
        loadProjects(true)
    }

    private fun onRetry(view: View?) {
        // Without a network the retry tap is ignored and the error page remains.
        if (CommonUtils.isNetworkAvailable()) {
            showSkeleton()
        }
    }

    private fun loadProjects(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }

        // Observes a fresh LiveData from the view model each time, tied to this fragment's
        // lifecycle; isRefresh is captured for the callback.
        viewModel.getFavorProjects(page).observe(this, Observer { response ->
            onProjectsLoaded(isRefresh, response)
        })
    }

    private fun onProjectsLoaded(isRefresh: Boolean, response: ApiBaseResponse<*>) {
        skeleton.hide()
        val smartRefreshLayout = findCachedViewById(R.id.smart_refresh_layout) as SmartRefreshLayout
        // Finishes the animation matching the request: refresh for page-1 loads, load-more
        // otherwise.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh()
        } else {
            smartRefreshLayout.finishLoadMore()
        }

        if (response.code == 200) {
            // Example: after a refresh, page 1 succeeds and page becomes 2, so the next load-more
            // requests page 2; page rises even if the body has no projects.
            page++
            (response.data as ProjectFavorListObject?)?.data?.projects?.let { projectList ->
                projectdapter.updateData(projectList, isRefresh)
            }
        } else {
            showToast(response.msg)
            // Only an empty list shows the error page; after a failed load-more the existing
            // projects stay visible with just the toast.
            if (projectdapter.dataList.size == 0) {
                (findCachedViewById(R.id.network_error_page_container) as LinearLayout).visibility = View.VISIBLE
            }
        }
    }

    fun resetList() {
        // Selection is cleared first, then autoRefresh reaches onRefresh through the listener from
        // initViews and reloads from page 1.
        projectdapter.clearSelection()
        (findCachedViewById(R.id.smart_refresh_layout) as SmartRefreshLayout).autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadProjects(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadProjects(false)
    }

    override fun clearCachedViews() {
        viewCache.clear()
    }

    override fun getLayoutId() = R.layout.fragment_mine_released_inner_fragment

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(MyFavoriteViewModel::class.java)
        (findCachedViewById(R.id.smart_refresh_layout) as SmartRefreshLayout).setOnRefreshLoadMoreListener(this)

        projectdapter = FavorListProjectAdapter(requireActivity(), ArrayList<ProjectDetailObject>())
        (findCachedViewById(R.id.recy_my_release) as RecyclerView).adapter = projectdapter
        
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
            // A missing view or id yields null and nothing is cached, so the next call searches
            // again.
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        // Passes the flag to the adapter's selectAll; nothing on the refresh layout changes.
        projectdapter.selectAll(enabled)
    }

    fun setRefreshEnabled(enabled: Boolean) {
        // Passes the flag to the adapter's setSelectMode.
        projectdapter.setSelectMode(enabled)
    }
}
