/*
 * Builds a home screen as a single RecyclerView of stacked sections and fills each section from
 * LiveData served by HomePageViewModel. initViews must create every adapter before any observer
 * runs, because the observers write straight into them. refreshAll and observeBanners re-subscribe
 * to the whole data set on pull-to-refresh, on retry and on a matching activity result. The label
 * adapter's selected tab is shared state: it decides whether the shop section shows shops or
 * orders, and which screen the "more" row opens.
 */
package com.renrara.www.ui.home

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.renrara.www.R
import com.renrara.www.adapter.homeAdapter.HomeAdapterB
import com.renrara.www.adapter.homeAdapter.HomeAdapterCore
import com.renrara.www.adapter.homeAdapter.HomeAdapterD
import com.renrara.www.adapter.homeAdapter.HomeAdapterE
import com.renrara.www.adapter.homeAdapter.HomeAdapterF_External
import com.renrara.www.adapter.homeAdapter.HomeAdapterH
import com.renrara.www.adapter.homeAdapter.HomeBrandAdapter
import com.renrara.www.adapter.homeAdapter.HomeTopAdapter
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.BrandJoinedListDataBean
import com.renrara.www.bean.HomeLableBean
import com.renrara.www.bean.HomeNavResultBean
import com.renrara.www.bean.HomeShopListBean
import com.renrara.www.bean.HomeShopResultBean
import com.renrara.www.bean.HomeTopResultBean
import com.renrara.www.bean.HomeVideoResultBean
import com.renrara.www.bean.http.HttpRespBannerImages
import com.renrara.www.bean.http.HttpRespMessageCount
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.tools.LiveDataBus
import com.renrara.www.ui.home.viewmodel.HomePageViewModel
import com.renrara.www.ui.order.NewTransferInOrdersActivity
import com.renrara.www.ui.order.NewTransferOutOrdersActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.util.CommonUtils

/**
 * Each lateinit adapter below is assigned in setupRecyclerView, and any access before that throws
 * UninitializedPropertyAccessException.
 */
class HomePageFragment : MyBaseFragment() {
    private lateinit var homeBrandAdapter: HomeBrandAdapter
    private lateinit var homeAdapterA: HomeTopAdapter

    private lateinit var homeadapterfExternal: HomeAdapterF_External
    /**
     * Its selectedIndex is read by observeShopData and by the "more" row callback, so the label
     * tab steers two other sections.
     */
    private lateinit var homeAdapterE: HomeAdapterE
    private lateinit var homeAdapterH: HomeAdapterH
    private lateinit var homeAdapterD: HomeAdapterD
    private lateinit var coreAdapter: HomeAdapterCore

    private lateinit var homeAdapterB: HomeAdapterB
    private lateinit var homeViewModel: HomePageViewModel

    private fun observeMessageCount() {
        // Every call adds another observer to whatever loadMessageCount returns. A 200 response
        // with no count, or any other code, clears the badge to 0.
        homeViewModel.loadMessageCount().observe(this) { response ->
            if (response.code == 200) {
                homeAdapterA.setBadgeCount((response.data as? HttpRespMessageCount)?.count ?: 0)
            } else {
                homeAdapterA.setBadgeCount(0)
            }
        }
    }

    private fun observeBanners() {
        // Runs first, so a single pull-to-refresh reloads navigation, top data, shops and the
        // badge as well as the four sections below.
        refreshAll()
        // A non-200 response or null data leaves each section showing what it already has.
        homeViewModel.loadBanners("app_model_images_banner").observe(this) { response ->
            if (response.code == 200) {
                (response.data as? HttpRespBannerImages)?.let { banner ->
                    banner.banners?.let { images -> homeAdapterA.updateBanners(images) }
                }
            }
        }
        homeViewModel.loadVideos().observe(this) { response ->
            if (response.code == 200) {
                (response.data as? HomeVideoResultBean)?.let { videoBody ->
                    videoBody.result?.let {
                        homeAdapterD.setVideos(it)
                    }
                }
            }
        }
        homeViewModel.loadLabels().observe(this) { response ->
            if (response.code == 200) {
                (response.data as? HomeLableBean)?.let { labelBody ->
                    labelBody.result?.let {
                        homeAdapterE.setDataList(it)
                    }
                }
            }
        }
        homeViewModel.loadBrandList().observe(this) { response ->
            if (response.code == 200) {
                (response.data as? BrandJoinedListDataBean)?.let { brandData ->
                    brandData.data?.let {
                        homeBrandAdapter.updateData(it, true)
                    }
                }
            }
        }
    }

    private fun observeTopData() {
        // loadTopResults may return null, in which case nothing is observed and the recommend
        // section keeps its data.
        homeViewModel.loadTopResults()?.observe(this) { response ->
            if (response.code == 200) {
                (response.data as? HomeTopResultBean)?.let { topBody ->
                    topBody.result?.recommend_two?.let {
                        // The top adapter is refreshed only when recommend_two is present, just
                        // before that list is handed to the second adapter.
                        homeAdapterA.refreshLocation()
                        homeAdapterB.setData(it, true)
                    }
                }
            }
        }
    }

    private fun observeNavigation() {
        homeViewModel.loadNavigation().observe(this) { response ->
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            if (response.code == 200) {
                requireView().findViewById<LinearLayout>(R.id.llError).visibility = View.GONE
                // Null data or a null result becomes an empty list, which still reaches the core
                // adapter and clears it.
                val result = (response.data as? HomeNavResultBean)?.result ?: mutableListOf()
                coreAdapter.setData(result)
            } else {
                requireView().findViewById<LinearLayout>(R.id.llError).visibility = View.VISIBLE
            }
        }
    }

    private fun observeShopData() {
        // Tab 0 loads shops into slot 0 of the shop adapter. Any other tab loads orders, maps them
        // to shop beans and puts them into slot 1.
        if (homeAdapterE.selectedIndex == 0) {
            homeViewModel.loadShops().observe(this) { response ->
                if (response.code == 200) {
                    (response.data as? HomeShopResultBean)?.let { shopBody ->
                        shopBody.result?.let {
                            homeadapterfExternal.setShops(0, it)
                        }
                    }
                }
            }
        } else {
            homeViewModel.loadOrders().observe(requireActivity()) { response ->
                if (response.code == 200) {
                    (response.data as? HttpRespOrders)?.let { orderResp ->
                        orderResp.data?.orders?.let { orders ->
                            val shops = orders.map { order ->
                                HomeShopListBean(
                                    order.shopID ?: "",
                                    order.title ?: "",
                                    "",
                                    order.area_point_str ?: "",
                                    order.day_time ?: "",
                                    order.formattedSize ?: "",
                                    order.rent ?: "",
                                    order.rentName ?: "",
                                    order.data_type ?: ""
                                ).apply {
                                    // These four values are not constructor parameters, so they
                                    // are copied onto the bean after it is built.
                                    isHot = order.isHot
                                    category_end = order.formattedFinalIndustry
                                    view_acreage_un_prefix = order.view_acreage_un_prefix
                                    view_rent_un_prefix = order.view_rent_un_prefix
                                }
                            }
                            homeadapterfExternal.setShops(1, shops)
                        }
                    }
                }
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_home_page

    override fun initViews() {
        // The view model is scoped to this fragment, so it keeps typeId and its data across view
        // recreation.
        homeViewModel = ViewModelProvider(this).get(HomePageViewModel::class.java)

        // setupRecyclerView must run before observeBanners, since that path calls refreshAll,
        // which reads homeAdapterE.selectedIndex and fills every adapter.
        setupRecyclerView()
        observeBanners()

        // Any post on the "RefreshBgCount" bus channel reloads the unread badge, whatever value it
        // carries.
        LiveDataBus.get().with("RefreshBgCount", Boolean::class.java)?.observe(this) { _ ->
            observeMessageCount()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            observeBanners()
        }

        requireView().findViewById<TextView>(R.id.tvRetry).setOnClickListener {
            // CommonUtils.isClickAllowed throttles repeated taps. autoRefresh then fires the
            // refresh listener above, so a retry takes the same path as a manual pull.
            if (CommonUtils.isClickAllowed()) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The badge is reloaded both on resume and when the fragment is shown again by a hide/show
        // transaction, since the second case does not call onResume.
        observeMessageCount()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            observeMessageCount()
        }
    }

    private fun setupRecyclerView() {
        val mRecyclerView: RecyclerView = requireView().findViewById(R.id.rvHomeContent)

        val layoutManager: VirtualLayoutManager = VirtualLayoutManager(requireContext())
        mRecyclerView.layoutManager = layoutManager
        // The false flag tells vlayout that sub-adapters do not share view-type numbers, so each
        // adapter's types are kept apart.
        val delegateAdapter = DelegateAdapter(layoutManager, false)

        homeAdapterA = HomeTopAdapter(requireActivity(), this)

        homeAdapterB = HomeAdapterB(requireContext())
        // Registering it as a lifecycle observer lets the adapter react to this fragment's
        // lifecycle events on its own.
        lifecycle.addObserver(homeAdapterB)

        coreAdapter = HomeAdapterCore(requireActivity(), arrayListOf())

        homeAdapterD = HomeAdapterD(requireActivity())

        // The callback reads homeAdapterE only when the row is tapped, which is after homeAdapterE
        // is assigned a few lines below.
        homeAdapterH = HomeAdapterH(requireContext(), { title ->

            if (homeAdapterE.selectedIndex == 0) {
                val i = Intent(requireContext(), NewTransferOutOrdersActivity::class.java)
                // The extra is set only when the title contains one of the two recognised label
                // names. Any other title opens the list with no ThemeTitle.
                if (title?.contains("精选好店") == true) {
                    i.putExtra("ThemeTitle", "精选好店")
                } else if (title?.contains("最新发布") == true) {
                    i.putExtra("ThemeTitle", "最新发布")
                }
                startActivity(i)
            }
            else {
                val i = Intent(requireContext(), NewTransferInOrdersActivity::class.java)
                startActivity(i)
            }

            // Applies to both branches, so either list screen slides in from the right.
            requireActivity().overridePendingTransition(
                R.anim.anim_right_in,
                R.anim.anim_alpha
            )
        })

        // Selecting a label tab updates the "more" title and reloads the shop list
        homeAdapterE = HomeAdapterE(requireContext(), { index, homeLableChildBean ->
            if (index == 0) {
                // typeId is stored only for tab 0. Other tabs leave the previous value in the view
                // model.
                homeViewModel.typeId = homeLableChildBean.id
                // The "more" title is chosen by exact name match. For example, a tab-0 label named
                // "最新发布" sets "更多最新发布", and any other name falls back to "查看更多好店".
                if (homeLableChildBean.name == "精选好店") {
                    homeAdapterH.setTitle("更多精选好店")
                } else if (homeLableChildBean.name == "最新发布") {
                    homeAdapterH.setTitle("更多最新发布")
                } else {
                    homeAdapterH.setTitle("查看更多好店")
                }
            } else {
                homeAdapterH.setTitle("查看更多好店")
            }
            // Reloads the shop section for the new selection each time a label is chosen.
            observeShopData()
        })

        homeadapterfExternal = HomeAdapterF_External(requireActivity())
        homeBrandAdapter = HomeBrandAdapter(requireActivity(), arrayListOf())

        // The order in which adapters are added sets the top-to-bottom order of sections: top,
        // recommend, core, videos, labels, shops, "more" row, brands.
        delegateAdapter.addAdapter(homeAdapterA)
        delegateAdapter.addAdapter(homeAdapterB)
        delegateAdapter.addAdapter(coreAdapter)
        delegateAdapter.addAdapter(homeAdapterD)
        delegateAdapter.addAdapter(homeAdapterE)
        delegateAdapter.addAdapter(homeadapterfExternal)
        delegateAdapter.addAdapter(homeAdapterH)
        delegateAdapter.addAdapter(homeBrandAdapter)

        mRecyclerView.adapter = delegateAdapter
    }

    override fun clearCachedViews() {
    }

    private fun refreshAll() {
        // The badge is loaded last, after the three content requests are started.
        observeNavigation()
        observeTopData()
        observeShopData()
        observeMessageCount()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 triggers a full reload, and other results are passed to the base
        // class only.
        if (requestCode == 100) {
            refreshAll()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after the base class has torn down the view, so the hook must not touch the
        // fragment's views.
        clearCachedViews()
    }
}
