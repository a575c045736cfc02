/*
 * Shows the user's favorited info entries as a paged list with pull-to-refresh and load-more.
 * initViews connects the refresh layout to this fragment, attaches FavorInfoListAdapter to the
 * RecyclerView and triggers the first load through showSkeleton. Each load passes through
 * fetchData. fetchData asks MyFavoriteViewModel for a page, ends the matching refresh-layout
 * animation, and then adds entries or shows the error page. The page counter is shared across
 * refresh, load-more and retry.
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
import com.renrara.www.bean.http.HttpRespFavorInfoList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class FavoriteInfosFragment : MyBaseFragment(), OnRefreshLoadMoreListener {
    /**
     * Page number for the next request. Refresh resets it to 1 and each 200 response adds one:
     * after page 1 succeeds, load-more asks for 2. Failures leave it unchanged.
     */
    private var page = 1
    private lateinit var viewModel: MyFavoriteViewModel
    override fun getLayoutId() = R.layout.fragment_mine_released_inner_fragment

    private lateinit var skeleton: RecyclerViewSkeletonScreen
    private lateinit var infoAdapter: FavorInfoListAdapter
    override fun initViews() {
        viewModel = ViewModelProvider(this)[MyFavoriteViewModel::class.java]
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshLoadMoreListener(this)
        infoAdapter = FavorInfoListAdapter(requireActivity(), arrayListOf())
        requireView().findViewById<RecyclerView>(R.id.recy_my_release).adapter = infoAdapter
        showSkeleton()
        // The retry button is ignored when CommonUtils.isClickAllowed returns false; otherwise it
        // clears the error page and reloads page 1 behind the skeleton.
        requireView().findViewById<TextView>(R.id.network_error_again).setOnClickListener {
            if (!CommonUtils.isClickAllowed()) {
                return@setOnClickListener
            }
            showSkeleton()
        }
    }

    /**
     * Hides the error page, shows shimmering skeleton_item1 placeholders over the list in place of
     * infoAdapter, and then requests page 1; fetchData hides the skeleton once any response
     * arrives.
     */
    private fun showSkeleton() {
        requireView().findViewById<LinearLayout>(R.id.network_error_page_container).visibility = View.GONE
        skeleton = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.recy_my_release))
            .adapter(infoAdapter)
            .load(R.layout.skeleton_item1)
            .shimmer(true)
            .show()
        fetchData(true)
    }

    /**
     * Fetches one page. isRefreshing true restarts at page 1 and tells addInfos to replace the
     * entries, while false appends them. A new LiveData is observed on every call.
     */
    private fun fetchData(isRefreshing: Boolean) {
        if (isRefreshing) page = 1
        viewModel.getFavorInfoList(page).observe(this) {
            skeleton.hide()
            // end the pull-to-refresh or load-more state
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).let { layout ->
                if (isRefreshing) layout.finishRefresh() else layout.finishLoadMore()
            }
            if (it.code != 200) {
                showToast(it.msg)
                // infoList is nullable. A null list makes the comparison false, so the error page
                // shows only for an empty list, and a failed load-more keeps current entries
                // visible.
                if (infoAdapter.infoList?.size == 0)
                    requireView().findViewById<LinearLayout>(R.id.network_error_page_container).visibility = View.VISIBLE
                return@observe
            }
            page++
            val data = it.data as? HttpRespFavorInfoList
            // A payload of another type or without infoList adds nothing, yet page has already
            // been incremented.
            val infoList = data?.infoListObject?.infoList
            if (infoList != null) {
                infoAdapter.addInfos(infoList, isRefreshing)
            }
        }

    }

    /**
     * Calls infoAdapter.clearSelection and then starts the refresh layout's refresh, which reaches
     * onRefresh and reloads page 1.
     */
    fun resetList() {
        infoAdapter.clearSelection()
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
     * Hands the flag to infoAdapter.selectAll; load-more on the refresh layout is not changed.
     */
    fun setLoadMoreEnabled(isEnable: Boolean) {
        infoAdapter.selectAll(isEnable)
    }

    /**
     * Hands the flag to infoAdapter.setEditMode; refresh on the refresh layout is not changed.
     */
    fun setRefreshEnabled(isEnable: Boolean) {
        infoAdapter.setEditMode(isEnable)
    }
}
