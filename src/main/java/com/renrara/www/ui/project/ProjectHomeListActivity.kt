/*
 * Shows a paged, filterable project list. Tapping industry, region or sort opens a picker dialog,
 * writes the choice into fields of the shared ProjectListViewModel, and reloads from page 1
 * through requestList. Pull-to-refresh and load-more also go through requestList, which observes
 * the view model's projects() LiveData and feeds each result into ProjectListAdapter.setData. The
 * view model's page counter is reset to 1 on refresh and advanced only after a 200 response, so
 * load-more asks for the next page. initViews must run first, because it creates the view model
 * and adapter that every other method uses. A skeleton covers the list until the first response
 * arrives.
 */
package com.renrara.www.ui.project

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.views.dialog.MultiplePickDialog
import com.renrara.www.views.dialog.SinglePickDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import app.util.CommonUtils
import app.util.UiUtils

// 项目列表
class ProjectHomeListActivity : MyBaseActivity(), OnRefreshLoadMoreListener {
	/**
	 * Created empty in initViews and handed to the skeleton, which shows placeholder rows in its
	 * place until hide is called.
	 */
	private var adapter: ProjectListAdapter? = null

	private var skeletonScreen: SkeletonScreen? = null

	private lateinit var viewModel: ProjectListViewModel

	// Incremented for each list request; only the newest request's response is applied.
	private var requestSeq = 0

	override fun getLayoutId(): Int {
		UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
		return R.layout.fragment_pfoject_list
	}

	override fun initViews() {
		viewModel = ViewModelProvider(this).get(ProjectListViewModel::class.java)
		findViewById<ImageView>(R.id.iv_fragment_project_list_back_button).setOnClickListener { onBackClicked() }
		findViewById<SmartRefreshLayout>(R.id.srl_fragment_project_list_refresh_list).setOnRefreshLoadMoreListener(this)
		findViewById<TextView>(R.id.tv_fragment_project_list_sort_3).setOnClickListener { onIndustryClicked() }
		findViewById<TextView>(R.id.tv_fragment_project_list_sort_2).setOnClickListener { onRegionClicked() }
		findViewById<TextView>(R.id.tv_fragment_project_list_sort_1).setOnClickListener { onSortClicked() }
		// Starts with an empty list, so the adapter reports one empty-state row until data
		// arrives.
		adapter = ProjectListAdapter(this, ArrayList())
		initSkeleton()
		findViewById<TextView>(R.id.retryButton).setOnClickListener { onRetryClicked() }
	}

	private fun onBackClicked() {
		finish()
	}

	// 行业选择
	private fun onIndustryClicked() {
		if (CommonUtils.isClickAllowed()) {
			// A null first choice means the filter was cleared. With two levels picked, the path
			// is "first,second" (ids 3 and 7 give "3,7"). With one level it keeps a trailing comma
			// ("3,").
			MultiplePickDialog.newInstance("0") { first, second ->
				if (first == null) {
					viewModel.industryPath = ""
					findViewById<TextView>(R.id.tv_fragment_project_list_sort_3).text = "行业"
				} else if (second != null) {
					viewModel.industryPath = first.id.toString() + "," + second.id.toString()
					findViewById<TextView>(R.id.tv_fragment_project_list_sort_3).text = second.text
				} else {
					viewModel.industryPath = first.id.toString() + ","
					findViewById<TextView>(R.id.tv_fragment_project_list_sort_3).text = first.text
				}
				// Any change of filter restarts from page 1 and replaces the list.
				requestList(true)
			}.show(supportFragmentManager, "")
		}
	}

	// 地区选择
	private fun onRegionClicked() {
		if (CommonUtils.isClickAllowed()) {
			// The first id becomes city and the second becomes area. A one-level pick clears area,
			// so no area from an earlier pick is sent.
			MultiplePickDialog.newInstance("2") { first, second ->
				if (first == null) {
					viewModel.city = ""
					viewModel.area = ""
					findViewById<TextView>(R.id.tv_fragment_project_list_sort_2).text = "区域"
				} else if (second != null) {
					viewModel.city = first.id.toString()
					viewModel.area = second.id.toString()
					findViewById<TextView>(R.id.tv_fragment_project_list_sort_2).text = first.text + "-" + second.text
				} else {
					viewModel.city = first.id.toString()
					viewModel.area = ""
					findViewById<TextView>(R.id.tv_fragment_project_list_sort_2).text = first.text
				}
				requestList(true)
			}.show(supportFragmentManager, "")
		}
	}

	// 排序选择
	private fun onSortClicked() {
		// Maps the picked label to the view_count value. Any other label sends an empty string,
		// the same as the reset callback.
		SinglePickDialog.newInstanceWithReset("6", { item ->
			viewModel.viewCount = when (item.text) {
				"从高到低" -> "desc"
				"从低到高" -> "asc"
				else -> ""
			}
			findViewById<TextView>(R.id.tv_fragment_project_list_sort_1).text = item.text
			requestList(true)
		}, {
			viewModel.viewCount = ""
			findViewById<TextView>(R.id.tv_fragment_project_list_sort_1).text = "热度"
			requestList(true)
		}).show(supportFragmentManager, "6")
	}

	private fun onRetryClicked() {
		if (CommonUtils.isClickAllowed()) {
			// Hides the failure panel, shows the skeleton again and reloads page 1.
			initSkeleton()
		}
	}

	override fun onRefresh(refreshLayout: RefreshLayout) {
		requestList(true)
	}

	override fun onLoadMore(refreshLayout: RefreshLayout) {
		// Does not reset page, so the request uses the page number advanced by the last successful
		// response.
		requestList(false)
	}

	private fun initSkeleton() {
		findViewById<LinearLayout>(R.id.fail_part).visibility = View.GONE
		// Shows 10 placeholder rows of skeleton_item1 over the RecyclerView until the response
		// observer calls hide.
		skeletonScreen = Skeleton.bind(findViewById<RecyclerView>(R.id.luck_list_recycleview))
			.shimmer(false)
			.adapter(adapter)
			.count(10)
			.duration(1000)
			.load(R.layout.skeleton_item1)
			.show()

		requestList(true)
	}

	private fun requestList(refresh: Boolean) {
		if (refresh) {
			viewModel.page = 1
		}
		// Each call records its own sequence number, and an older observer that fires later skips
		// applying data. For example, a filter tap (seq 4) followed by a refresh (seq 5) means the
		// response for seq 4 is ignored.
		val seq = ++requestSeq
		// A new observer is attached on every call, bound to this activity's lifecycle.
		viewModel.projects().observe(this) { response ->
			skeletonScreen?.hide()
			val refreshLayout = findViewById<SmartRefreshLayout>(R.id.srl_fragment_project_list_refresh_list)
			// The spinners are finished before the staleness check, so a superseded request still
			// stops its indicator.
			if (refresh) {
				refreshLayout.finishRefresh()
			} else {
				refreshLayout.finishLoadMore()
			}
			if (seq != requestSeq) return@observe
			if (response.code == 200) {
				// page advances only on success, so a failed load-more asks for the same page next
				// time.
				viewModel.page += 1
				// A missing projects list is treated as empty; on refresh this clears the list
				// down to the empty-state row.
				adapter?.let { adapter ->
					adapter.setData(response.data?.projects ?: ArrayList(), refresh)
				}
			} else {
				this@ProjectHomeListActivity.showToast(response.msg)
				// 列表为空时显示失败页
				adapter?.let { adapter ->
					if (adapter.getDataList().size == 0) {
						// The failure panel appears only when no rows are held; after a failed
						// load-more the existing rows stay visible.
						findViewById<LinearLayout>(R.id.fail_part).visibility = View.VISIBLE
					}
				}
			}
		}
	}

}
