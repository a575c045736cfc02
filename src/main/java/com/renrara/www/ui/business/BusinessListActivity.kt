/*
 * Shows a searchable, paged list of businesses, pulling each page from InvestBusnessViewModel and
 * handing the rows to BusinessListAdapter. The search text is copied into the view model's title
 * on every edit, and any refresh, load-more, search key or retry goes through loadList, which
 * appends or replaces adapter rows. The view model is created in getLayoutId and read in
 * initViews, so getLayoutId must run first. Tapping consult on a row checks for a stored user
 * token, then either opens login or shows ConsultDialog for that business id.
 */
package com.renrara.www.ui.business

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen

import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.BusinessBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils

import com.scwang.smart.refresh.layout.api.RefreshLayout

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class BusinessListActivity : MyBaseActivity(), OnRefreshLoadMoreListener {

    /**
     * Created in getLayoutId, not initViews, because initViews reads viewModel.title at once.
     */
    private lateinit var viewModel: InvestBusnessViewModel

    // Incremented for each list request; only the newest request's response is applied.
    private var requestSeq = 0
    private var skeletonScreen: SkeletonScreen? = null
    private var adapter: BusinessListAdapter? = null
    private var isFirstLoad: Boolean = true

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        viewModel = ViewModelProvider(this).get(InvestBusnessViewModel::class.java)
        // Seeds the query from the "FromSearch" extra, so the first load is already filtered; with
        // no extra the title is empty.
        viewModel.title = intent.getStringExtra("FromSearch") ?: ""

        return R.layout.fragment_invest_business
    }

    override fun initViews() {
        findViewById<ImageView>(ResourceIds.backButton).setOnClickListener { finish() }

        findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).apply {
            setOnRefreshLoadMoreListener(this@BusinessListActivity)
        }
        findViewById<EditText>(ResourceIds.buttonSearch).apply {
            setText(viewModel.title)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Keeps title in sync with every edit, so pull-to-refresh and load-more also
                    // use the text now in the box, even if search was never pressed.
                    s?.run { viewModel.title = this.toString() }
                }
            })
        }
        // Only the keyboard's search action starts a new first-page load; returning false for
        // other actions leaves their default handling in place.
        findViewById<EditText>(ResourceIds.buttonSearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                UiUtils.hideSoftKeyboard(this@BusinessListActivity, findViewById(ResourceIds.buttonSearch))
                // 触发搜索操作
                // 在此处执行搜索逻辑
                loadList(true)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        findViewById<RecyclerView>(ResourceIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@BusinessListActivity)
            this@BusinessListActivity.adapter = BusinessListAdapter(
                this@BusinessListActivity,
                arrayListOf(),
                object : BusinessListAdapter.ConsultListener {
                    override fun onConsult(info: BusinessBean) {
                        // A missing or empty "user_token" preference counts as logged out, so the
                        // consult form opens only for logged-in users.
                        val token: String =
                            PrefsStore.getPref("user_token", "").toString()
                        if (token.isEmpty()) {
                            navigateToLogin()
                        } else {
                            // A business with a null id opens the dialog with an empty id.
                            val dialog = ConsultDialog.create(info.id ?: "")
                            dialog.show(
                                supportFragmentManager,
                                ConsultDialog::class.java.name
                            )
                        }

                    }

                })
        }
        showSkeleton()

        //error
        findViewById<TextView>(ResourceIds.retryButton).setOnClickListener {
            // Retry goes through showSkeleton, which hides the error layout and reloads page 1;
            // isClickAllowed gates repeated taps.
            if (CommonUtils.isClickAllowed()) showSkeleton()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) = loadList(true)
    override fun onLoadMore(refreshLayout: RefreshLayout) = loadList(false)


    /**
     * Refresh resets page to 1 and replaces the rows; load-more sends the current page and
     * appends. For example, refresh asks for page 1 and success moves page to 2; load-more then
     * asks for 2 and moves it to 3, while a failure leaves page as it was, so the next load-more
     * asks for the same page again.
     */
    private fun loadList(isRefresh: Boolean) {
        if (isRefresh) {
            viewModel.page = 1
        }
        // Each call claims a new number; a response whose number is no longer the latest is
        // dropped below, so a slow older reply cannot overwrite newer results.
        val seq = ++requestSeq
        viewModel.loadBusinessList().observe(this) { baseResponse ->
            skeletonScreen?.hide()
            findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).apply {
                if (isRefresh) {
                    finishRefresh()
                } else {
                    finishLoadMore()
                }
            }
            // Stale replies still hide the skeleton and stop the refresh or load-more spinner
            // above, but they change neither page nor rows.
            if (seq != requestSeq) return@observe
            when (baseResponse.code) {
                200 -> {
                    // Page only advances on success, after the rows from the page just fetched
                    // arrive.
                    viewModel.page += 1
                    adapter?.updateItems(
                        baseResponse.data?.business ?: arrayListOf(),
                        isRefresh
                    )
                }

                else -> {
                    showToast(baseResponse.msg)
                    // The full-screen error layout shows only when no rows are listed; if earlier
                    // pages are on screen, the toast is the only sign of failure.
                    if (adapter?.items?.size == 0) {
                        findViewById<LinearLayout>(ResourceIds.errorLayout).visibility =
                            View.VISIBLE

                    }
                }
            }
        }
    }

    /**
     * Overlays shimmer placeholders on the list until the first reply hides them, then starts a
     * fresh page-1 load; used on first open and on retry.
     */
    private fun showSkeleton() {
        findViewById<LinearLayout>(ResourceIds.errorLayout).visibility = View.GONE
        skeletonScreen = Skeleton
            .bind(findViewById<RecyclerView>(ResourceIds.recyclerView))
            .adapter(adapter)
            .shimmer(true)
            .load(R.layout.skeleton_item1)
            .show()
        loadList(true)
    }

}
