/*
 * Shows the user's browsing history of projects as a paged pull-to-refresh list, with a shimmer
 * skeleton during loads started by showSkeleton and an error page with a retry button. The
 * MyHistoryViewModel is obtained from the host activity's scope, so a delete signal of "3" posted
 * by MyHistoryActivity empties this list. showSkeleton hides the error page, shows the skeleton
 * and requests page 1. loadData then closes the matching refresh or load-more indicator, and on
 * code 200 fills the adapter and advances the page counter.
 */
package com.renrara.www.ui.mine.history

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import kotlinx.android.synthetic.main.fragment_mine_released_inner_fragment.*
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import app.util.CommonUtils

/**
 * 历史浏览-优质项目 Fragment
 */
class HistoryProjectFragment : MyBaseFragment(), OnRefreshLoadMoreListener {

    private lateinit var viewModel: MyHistoryViewModel
    /**
     * Number of the next page to request: reset to 1 on refresh and raised only after a 200
     * response, so a failed load-more asks for the same page again.
     */
    private var page = 1
    private lateinit var adapter: HistoryListProjectAdapter
    private lateinit var skeleton: RecyclerViewSkeletonScreen
    override fun getLayoutId() = R.layout.fragment_mine_released_inner_fragment

    override fun initViews() {
        viewModel = ViewModelProvider(requireActivity()).get(MyHistoryViewModel::class.java)
        // "3" is the value MyHistoryActivity posts when the fourth tab's history is deleted.
        viewModel.deleteSignal.observe(this) { signal ->
            if (signal == "3")
                adapter.clearData()
        }

        smart_refresh_layout.setOnRefreshLoadMoreListener(this)
        adapter = HistoryListProjectAdapter(requireActivity(), ArrayList())
        recy_my_release.adapter = adapter

        showSkeleton()

        // Retry goes through showSkeleton again, so it also reloads from page 1.
        network_error_again.setOnClickListener { if (CommonUtils.isClickAllowed()) showSkeleton() }

    }

    private fun showSkeleton() {
        network_error_page_container.visibility = View.GONE
        // Each call binds a new skeleton and the field keeps the latest, which loadData hides when
        // the response arrives.
        skeleton = Skeleton.bind(recy_my_release)
            .adapter(adapter)
            .load(R.layout.skeleton_item1)
            .shimmer(true)
            .show()
        loadData(true)
    }

    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) page = 1
        // Every call observes a fresh LiveData from fetchProjects, and hiding the skeleton runs on
        // each response, including pull refreshes.
        viewModel.fetchProjects(page).observe(this) { t ->
            skeleton.hide()
            if (isRefresh)
                smart_refresh_layout.finishRefresh()
            else
                smart_refresh_layout.finishLoadMore()
            if (t.code == 200) {
                // For example, a successful first load moves page from 1 to 2, so the next
                // load-more asks for page 2.
                page++
                t.data?.data?.projects?.let {
                    adapter.updateData(it, isRefresh)
                }
            } else {
                showToast(t.msg)
                // The error page appears only when nothing is listed, so a failed load-more keeps
                // the rows already shown.
                if (adapter.dataList.size == 0)
                    network_error_page_container.visibility = View.VISIBLE
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
