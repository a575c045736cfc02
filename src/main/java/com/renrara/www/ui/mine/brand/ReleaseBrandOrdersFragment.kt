/*
 * Lists the user's brand orders from MyReleaseViewModel.loadBrandJoinedList in a pull-to-refresh,
 * load-more list. A shimmer skeleton shows while loading, and an error page offers a retry.
 * initViews must run first, because it creates the view model and adapter that showSkeleton and
 * the result handler use. Each load carries a must flag: true for the first load, a refresh or a
 * retry resets brandPage to 1, while false for load-more keeps it. The same flag is passed to
 * adapter.updateData and decides which refresh state is closed when the result arrives.
 */
package com.renrara.www.ui.mine.brand

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.BrandJoinedListBean
import com.renrara.www.bean.BrandJoinedListDataBean
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.ui.brand.BrandReleaseAdapter
import com.renrara.www.ui.mine.relase.MyReleaseViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util.CommonUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class ReleaseBrandOrdersFragment : MyBaseFragment() ,OnRefreshLoadMoreListener{
    private lateinit var viewModel: MyReleaseViewModel
    private lateinit var adapter: BrandReleaseAdapter
    private lateinit var skeleton: SkeletonScreen

    override fun getLayoutId(): Int = R.layout.fragment_mine_released_inner_fragment

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(MyReleaseViewModel::class.java)
        // 设置刷新监听
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshLoadMoreListener(this);
        val mContext: Context = requireActivity()
        val orderList = ArrayList<BrandJoinedListBean>()
        adapter = BrandReleaseAdapter(mContext, orderList) {

        }

        showSkeleton() // 加载骨架
        requireView().findViewById<TextView>(R.id.network_error_again).setOnClickListener {
            // The retry runs only when CommonUtils.isClickAllowed() returns true, and it reloads
            // from page one behind a fresh skeleton.
            if (CommonUtils.isClickAllowed()){
                showSkeleton()
            }
        } // 重试按钮事件
    }

    private fun showSkeleton(){
        requireView().findViewById<LinearLayout>(R.id.network_error_page_container).visibility = View.GONE
         // The skeleton is bound with the real adapter, so the hide() call in the result handler
         // puts the actual rows back in view.
         skeleton = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.recy_my_release))
            .adapter(adapter)
            .load(R.layout.skeleton_item1)
            .shimmer(true)
            .show()
        loadBrandOrders(true)
    }


    private fun loadBrandOrders(must: Boolean){
        if (must) viewModel.brandPage = 1
        viewModel.loadBrandJoinedList()
            ?.observe(this) { r ->
                handleBrandOrdersResult(must,r)
            }

    }
    private fun handleBrandOrdersResult(must: Boolean, r: ApiBaseResponse<*>){
        skeleton.hide()
        // 结束刷新状态
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        if (must) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
        // brandPage advances only on a 200 response, so a failed load-more keeps the same page for
        // the next attempt. For example, a refresh sets 1 and success makes it 2, and a failing
        // load-more then leaves it at 2.
        if (r.code == 200) {
            viewModel.brandPage++
            (r.data as BrandJoinedListDataBean?)?.data?.let { items->
                adapter.updateData(items, must)
            }


        } else {
            showToast(r.msg)
            // The error page appears only when no rows are shown yet. With rows already listed, a
            // failed refresh or load-more just shows the toast.
            if (adapter.getItems().size==0){
                requireView().findViewById<LinearLayout>(R.id.network_error_page_container).visibility = View.VISIBLE
            }

        }
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadBrandOrders(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadBrandOrders(false)
    }



    override fun onDestroyView() {
        super.onDestroyView()

    }

}
