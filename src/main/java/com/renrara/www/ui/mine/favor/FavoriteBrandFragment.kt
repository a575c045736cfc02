/*
 * Shows the user's favorited brands as a paged list with pull-to-refresh and load-more. initViews
 * connects the refresh layout to this fragment, builds the adapter whose item click opens the
 * brand detail screen, and starts the first load through showSkeleton. Every load goes through
 * fetchData. fetchData asks MyFavoriteViewModel for one page, ends the refresh or load-more
 * animation, and then replaces or appends rows or shows the error page. All loads share the single
 * page counter.
 */
package com.renrara.www.ui.mine.favor

import android.content.Intent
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
import com.renrara.www.bean.BrandJoinedCollectDataBean
import com.renrara.www.ui.brand.BrandDetailsActivity
import com.renrara.www.ui.brand.BrandFavoriteAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class FavoriteBrandFragment : MyBaseFragment(), OnRefreshLoadMoreListener {
    /**
     * Next page to request. Refresh resets it to 1 and only a successful response advances it:
     * after the first page loads it becomes 2, and a failed load-more leaves it unchanged, so the
     * retry asks for the same page.
     */
    private var page = 1
    private lateinit var viewModel: MyFavoriteViewModel
    override fun getLayoutId() = R.layout.fragment_mine_released_inner_fragment

    private lateinit var skeleton: RecyclerViewSkeletonScreen
    private lateinit var brandAdapter: BrandFavoriteAdapter
    override fun initViews() {
        viewModel = ViewModelProvider(this)[MyFavoriteViewModel::class.java]
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshLoadMoreListener(this)
        // A click on an item puts the brand's id under the "id" extra and opens
        // BrandDetailsActivity with a slide-in transition.
        brandAdapter = BrandFavoriteAdapter(requireActivity(), arrayListOf()) {
            val intent = Intent(requireActivity(), BrandDetailsActivity::class.java)
            intent.putExtra("id", it.id)
            startActivity(intent)
            requireActivity().overridePendingTransition(
                R.anim.anim_right_in, R.anim.anim_alpha
            )
        }
        requireView().findViewById<RecyclerView>(R.id.recy_my_release).adapter = brandAdapter
        showSkeleton()
        // The retry button on the error page does nothing when CommonUtils.isClickAllowed returns
        // false; otherwise it reloads page 1 with the skeleton shown.
        requireView().findViewById<TextView>(R.id.network_error_again).setOnClickListener {
            if (!CommonUtils.isClickAllowed()) {
                return@setOnClickListener
            }
            showSkeleton()
        }
    }

    /**
     * Hides the error page and covers the list with shimmering skeleton_item1 placeholder rows,
     * then requests page 1. fetchData's observer hides the skeleton again whether the request
     * succeeded or failed.
     */
    private fun showSkeleton() {
        requireView().findViewById<LinearLayout>(R.id.network_error_page_container).visibility = View.GONE
        skeleton = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.recy_my_release))
            .adapter(brandAdapter)
            .load(R.layout.skeleton_item1)
            .shimmer(true)
            .show()
        fetchData(true)
    }

    /**
     * Loads one page. When isRefreshing is true it restarts at page 1 and replaces the rows; when
     * false it requests the current page and appends. Each call observes a new LiveData from the
     * view model.
     */
    private fun fetchData(isRefreshing: Boolean) {
        if (isRefreshing) page = 1
        viewModel.getBrandFavorites(page).observe(this) {
            skeleton.hide()
            // end the pull-to-refresh or load-more state
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).let { layout ->
                if (isRefreshing) layout.finishRefresh() else layout.finishLoadMore()
            }
            // On a non-200 code the message is shown as a toast. The error page appears only when
            // the adapter holds no rows, so a failed load-more keeps the brands already shown.
            if (it.code != 200) {
                showToast(it.msg)
                if (brandAdapter.datas.size == 0)
                    requireView().findViewById<LinearLayout>(R.id.network_error_page_container).visibility = View.VISIBLE
                return@observe
            }
            page++
            val data = it.data as? BrandJoinedCollectDataBean
            // A missing or differently typed payload gives null and leaves the list as it is, even
            // though page has already advanced.
            val brandList = data?.result?.data
            if (brandList != null) {
                brandAdapter.setAddList(brandList, isRefreshing)
            }
        }

    }

    /**
     * Empties the adapter and then starts the refresh layout's refresh, which calls onRefresh and
     * reloads page 1.
     */
    fun resetList() {
        brandAdapter.clearData()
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
     * Passes the flag straight to brandAdapter.setAllSelect; the refresh layout itself is not
     * changed.
     */
    fun setLoadMoreEnabled(isEnable: Boolean) {
        brandAdapter.setAllSelect(isEnable)
    }

    /**
     * Passes the flag straight to brandAdapter.setIsEdit; the refresh layout itself is not
     * changed.
     */
    fun setRefreshEnabled(isEnable: Boolean) {
        brandAdapter.setIsEdit(isEnable)
    }
}
