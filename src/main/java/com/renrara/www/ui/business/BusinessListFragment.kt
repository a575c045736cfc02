/*
 * Fragment that inflates R.layout.activity_info_detail and registers as a refresh and load-more
 * listener; its initViews, onRefresh and onLoadMore bodies are empty, so it takes no action.
 */
package com.renrara.www.ui.business

import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class BusinessListFragment : MyBaseFragment(), OnRefreshLoadMoreListener {

    override fun getLayoutId() = R.layout.activity_info_detail

    override fun initViews() {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

}
