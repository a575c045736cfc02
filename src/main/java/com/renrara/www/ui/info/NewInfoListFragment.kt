/*
 * Shows one category of info items as a paged list with pull-to-refresh and load-more. initViews
 * wires the refresh layout, the adapter and a skeleton over the list, then requests page 1. Each
 * response hides the skeleton and ends the refresh or load-more gesture. On code 200 it also
 * advances page and passes the items to the adapter. Views come from a cache that is cleared when
 * the view is destroyed.
 */
package com.renrara.www.ui.info

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.InfoItem
import com.renrara.www.bean.http.HttpRespInfoList
import com.renrara.www.http.ApiBaseResponse
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class NewInfoListFragment : MyBaseFragment(), OnRefreshLoadMoreListener {

	private lateinit var skeleton: SkeletonScreen
	private var page = 1
	private lateinit var articleViewModel: ArticleViewModel
	private var adapter: NewInfoListAdapter? = null

	private val viewCache = mutableMapOf<Int, View>()

	override fun initViews() {
		// The view model is obtained from the activity, so fragments in the same activity share
		// one instance.
		articleViewModel = ViewModelProvider(requireActivity()).get(ArticleViewModel::class.java)
		(findCachedView(R.id.smart_refresh_layout) as SmartRefreshLayout).setOnRefreshLoadMoreListener(this)

		(findCachedView(R.id.recy_my_release) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
		val list = ArrayList<InfoItem>()
		adapter = NewInfoListAdapter(requireActivity(), list)
		(findCachedView(R.id.recy_my_release) as RecyclerView).adapter = adapter

		articleViewModel.resultLiveData.observe(requireActivity(), Observer {
			handleError(it)
		})

		// The skeleton covers the list until the first response calls hide in handleResponse.
		skeleton = Skeleton.bind(findCachedView(R.id.recy_my_release) as RecyclerView)
			.adapter(adapter)
			.load(R.layout.skeleton_item1)
			.shimmer(true)
			.show()

		loadData(true)
	}

	private fun loadData(isRefresh: Boolean) {
		if (isRefresh) {
			// A refresh always restarts from page 1, while load-more uses the page left by the
			// last successful response.
			page = 1
		}
		articleViewModel.loadInfoList(category, page).observe(requireActivity(), Observer {
			handleResponse(isRefresh, it)
		})
	}

	private fun handleResponse(isRefresh: Boolean, response: ApiBaseResponse<*>) {
		skeleton.hide()
		val smartRefreshLayout = findCachedView(R.id.smart_refresh_layout) as SmartRefreshLayout
		if (isRefresh) {
			smartRefreshLayout.finishRefresh()
		} else {
			smartRefreshLayout.finishLoadMore()
		}
		if (response.code == 200) {
			// page advances only on success. A refresh that loads page 1 sets it to 2, so the next
			// load-more asks for page 2. A failed request leaves page unchanged, so the same page
			// is requested again.
			page++
			val respInfoList = response.data as HttpRespInfoList?
			val tempList = respInfoList?.infoListObject?.infoList
			if (tempList != null) {
				adapter?.addItems(tempList, isRefresh)
			}
		}
	}

	/**
	 * Any error starts the layout's automatic refresh, which reaches onRefresh through the
	 * listener set in initViews and reloads from page 1.
	 */
	private fun handleError(response: ApiBaseResponse<*>) {
		(findCachedView(R.id.smart_refresh_layout) as SmartRefreshLayout).autoRefresh()
	}

	override fun onRefresh(refreshLayout: RefreshLayout) {
		loadData(true)
	}

	override fun onLoadMore(refreshLayout: RefreshLayout) {
		loadData(false)
	}

	private var category: String = "0" // 默认分类

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Falls back to "0" when there are no arguments or no category under the key newInstance
		// uses.
		category = arguments?.getString("category") ?: "0"
	}

	companion object {
		fun newInstance(category: String): NewInfoListFragment {
			val fragment = NewInfoListFragment()
			val args = Bundle()
			args.putString("category", category)
			fragment.arguments = args
			return fragment
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		clearCachedViews()
	}

	override fun clearCachedViews() {
		viewCache.clear()
	}

	fun findCachedView(id: Int): View? {
		// Returns null before the view exists or when the id is not found, and caches only views
		// that were found.
		return viewCache[id] ?: view?.findViewById<View>(id)?.also {
			viewCache[id] = it
		}
	}

	override fun getLayoutId(): Int = R.layout.fragment_mine_released_inner_fragment
}
