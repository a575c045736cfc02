/*
 * A brand list screen with keyword search, pull-to-refresh and load-more. On open, a skeleton
 * placeholder covers the RecyclerView while banner images load. If the banner request succeeds,
 * the first page of brands is requested next. If it fails, llError is shown, and its reload button
 * repeats the skeleton-and-banner sequence. Search stores the text in the view model's title and
 * reloads the first page, while load-more requests the next page through the same loadData path.
 */
package com.renrara.www.ui.brand

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import kotlinx.android.synthetic.main.activity_brand_joined_list.*
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util.CommonUtils
import app.util.UiUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class BrandJoinedListActivity : MyBaseActivity(), OnRefreshLoadMoreListener {
    private lateinit var brandJoinedVM: BrandJoinedVM
    private lateinit var brandAdapter: BrandJoindListAdapter
    private lateinit var skeletonScreen: SkeletonScreen
    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color333, true)
        return R.layout.activity_brand_joined_list
    }

    override fun initViews() {
        // The view model is scoped to this activity and holds the search title set by the search
        // button.
        brandJoinedVM = ViewModelProvider(this).get(BrandJoinedVM::class.java)
        initViews2()
    }


    private fun initViews2() {
        ivBack.setOnClickListener {
            finish()
        }

        // This activity handles both callbacks: refresh reruns the banner chain and load-more
        // fetches a further page.
        smartRefresh.setOnRefreshLoadMoreListener(this)
        tvSearch.setOnClickListener {
            UiUtils.hideSoftKeyboard(this, etSearch)
            brandJoinedVM.title = etSearch.text.toString()
            loadData(true)

        }

        // The adapter starts with empty lists. The skeleton screen holds it and puts it on the
        // RecyclerView when hidden.
        brandAdapter = BrandJoindListAdapter(this,ArrayList(),ArrayList())


        //加载骨架屏
        showSkeletonAndLoad()

        tvReload.setOnClickListener {
            // isClickAllowed drops taps that arrive too close together, so rapid taps do not start
            // repeated loads.
            if (!CommonUtils.isClickAllowed())return@setOnClickListener
            showSkeletonAndLoad()

        }

    }


    fun showSkeletonAndLoad() {
        llError.visibility = View.GONE
        skeletonScreen = Skeleton.bind(recyBrandList)
            .adapter(brandAdapter)
            .shimmer(true)
            .load(R.layout.skeleton_item1)
            .show()
        // Each call registers another observer on whatever loadBannerImages returns.
        obser()
    }

    private fun obser() {
        // The skeleton is hidden on any banner result. The brand list is requested only after a
        // banner success, so a banner failure leaves the list unloaded.
        brandJoinedVM.loadBannerImages().observe(this) {
            skeletonScreen.hide()

            if (it.code == 200) {
                it.data?.let { data ->
                    brandAdapter.setBanner_(data)
                }
                loadData(true)

            } else {
                // The refresh indicator is stopped here, because loadData, which would normally
                // stop it, is not reached on failure.
                smartRefresh.finishRefresh()
                showToast(it.msg)
                llError.visibility = View.VISIBLE

            }
        }


    }

    private fun loadData(is_refresh: Boolean) {
        brandJoinedVM.loadBrandList(is_refresh).observe(this) {
            // The indicator that is stopped matches the kind of request that was made.
            if (is_refresh) {
                smartRefresh.finishRefresh()
            } else {
                smartRefresh.finishLoadMore()
            }
            if (it.code == 200) {
                // A null page leaves the adapter's rows unchanged.
                it.data?.data?.let { list ->
                    brandAdapter.addData(list, is_refresh)

                }

            } else {
                showToast(it.msg)
            }

        }
    }

    /**
     * Pull-to-refresh repeats the whole banner-then-list sequence rather than reloading the list
     * alone.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        obser()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

        loadData(false)
    }


}
