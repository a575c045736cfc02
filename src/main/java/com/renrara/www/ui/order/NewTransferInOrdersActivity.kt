/*
 * Shows a two-column grid of shops that can be narrowed by search text and five filter pickers,
 * with pull-to-refresh and paging. Each picker and the search key write their choice into the view
 * model, update the filter label, and reload from page 1 through loadOrders. The view model holds
 * the shared filter and page state that fetchOrders reads. loadOrders tags each request with a
 * sequence number so that only the newest response updates the list. The first load starts from
 * showSkeletonLoading, which must assign skeletonScreen before any response arrives, because each
 * response calls hide on it.
 */
package com.renrara.www.ui.order

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import config.AppConfig
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.renrara.www.R
import com.renrara.www.adapter.FindShopListAdapter
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.bean.MenuItem
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.views.dialog.MultiplePickDialog
import com.renrara.www.views.dialog.SinglePickDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class NewTransferInOrdersActivity : MyBaseActivity(), OnRefreshLoadMoreListener {
    private lateinit var viewModel: NewTransferInOrdersViewModel

    // Incremented for each list request; only the newest request's response is applied.
    private var requestSeq = 0
    /**
     * Created in initViews8 before the skeleton binds it and before the span lookup reads it; it
     * starts with an empty list.
     */
    private var adapter: FindShopListAdapter? = null
    /**
     * Assigned only in showSkeletonLoading, and every response handler calls hide on it, so no
     * load may start before the first showSkeletonLoading call.
     */
    private lateinit var skeletonScreen: SkeletonScreen

    override fun getLayoutId(): Int {
        // Sets the status bar style here, so it runs whenever the base class asks for the layout.
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)

        return R.layout.activity_order_list
    }

    override fun initViews() {
        // Must be assigned before initViews8, since every handler and load there reads or writes
        // this view model.
        viewModel = ViewModelProvider(this).get(NewTransferInOrdersViewModel::class.java)
        initViews8()
    }

    private fun initViews8() {
        findViewById<TextView>(R.id.title_text).text ="找店"
        findViewById<EditText>(R.id.button_search).hint = "找店搜索"

        // The city is read with an empty default and sent as text, so an unset city becomes an
        // empty string.
        val cityId = PrefsStore.getPref(AppConfig.cityIdKey(), "")
        viewModel.city=cityId.toString()
        viewModel.title=intent.getStringExtra("FromSearch") ?: ""
        // The watcher is added after this setText, so the prefilled search text does not pass
        // through it.
        findViewById<EditText>(R.id.button_search).setText(viewModel.title)

        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        smartRefreshLayout.setOnRefreshLoadMoreListener(this)

        findViewById<ImageView>(R.id.header_icon).setOnClickListener {
            finish()
        }

        findViewById<EditText>(R.id.button_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Copies every edit into the view model's title without reloading; a new search only
            // runs on the keyboard search action.
            override fun afterTextChanged(s: Editable?) {
                // 处理文本变化
                if (s != null) {
                    viewModel. title = s.toString()
                }
            }
        })

        findViewById<EditText>(R.id.button_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 处理搜索键点击事件
                UiUtils.hideSoftKeyboard(this, v)
                loadOrders(true)
                return@setOnEditorActionListener true
            }
            // Other editor actions return false, so the system still handles them.
            false
        }

        findViewById<TextView>(R.id.filter_industry).setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                // The current industryPath is passed in, and the callback rebuilds it: no parent
                // clears it, a parent alone gives "3," (keeping the trailing comma), and parent 3
                // with child 7 gives "3,7".
                val newInstance= MultiplePickDialog.newInstance("0", viewModel.industryPath) {
                        parent: MenuItem?,
                        child: MenuItem? ->
                    // 处理选择事件，获取 MenuItem 对象的 id 或 text 属性

                    if (parent==null) {
                        // "行业"
                        findViewById<TextView>(R.id.filter_industry).text ="行业"
                        viewModel.industryPath=""

                    }else if (child==null) {
                        findViewById<TextView>(R.id.filter_industry).text =parent?.text
                        viewModel.industryPath="${parent?.id},"
                    }else {
                        viewModel.industryPath="${parent!!.id},${child.id}"
                        findViewById<TextView>(R.id.filter_industry).text =child.text
                    }
                    loadOrders(true)

                }
                newInstance.show(supportFragmentManager,"")
            }
        }
         findViewById<TextView>(R.id.filter_region).setOnClickListener {
             if (CommonUtils.isClickAllowed()) {
                 // A null picked text becomes "地区". That text is not empty, so area still takes
                 // the item's jump_type, and only an empty text clears area. The second lambda is
                 // the reset action.
                 val dialog : MyBaseDialog = SinglePickDialog.newInstanceWithReset("0", { menuItem: MenuItem ->
                     // 处理选择事件，获取 MenuItem 对象的 id 或 text 属性
                     val text = menuItem.text ?: "地区"
                     // Area stores the item's jump_type, not its id; an empty picked text clears it.
                     viewModel.area=if (text.isEmpty()) "" else menuItem.jump_type.toString()
                     findViewById<TextView>(R.id.filter_region).text= text
                     loadOrders(true)
                 }, {
                     findViewById<TextView>(R.id.filter_region).text= "地区"
                     viewModel.area=""
                     loadOrders(true)
                 })
                 dialog.show(supportFragmentManager,"0")
             }
         }
        findViewById<TextView>(R.id.filter_acreage).setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                val dialog : MyBaseDialog = SinglePickDialog.newInstanceWithReset("4", { menuItem: MenuItem ->
                    // 处理选择事件，获取 MenuItem 对象的 id 或 text 属性
                    val text = menuItem.text ?: "面积"
                    // Acreage stores the item's id. As with the region, a null text falls back to
                    // the label and keeps the id, and only an empty text clears it.
                    viewModel.acreage=if (text.isEmpty()) "" else menuItem.id.toString()
                    findViewById<TextView>(R.id.filter_acreage).text= text
                    loadOrders(true)
                }, {
                    findViewById<TextView>(R.id.filter_acreage).text= "面积"
                    viewModel.acreage=""
                    loadOrders(true)
                })
                dialog.show(supportFragmentManager,"4")
            }
        }
        findViewById<TextView>(R.id.filter_rent).setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                val dialog : MyBaseDialog= SinglePickDialog.newInstanceWithReset("3", { menuItem: MenuItem ->
                    // 处理选择事件，获取 MenuItem 对象的 id 或 text 属性
                    val text = menuItem.text ?: "租金"
                    // Rent follows the same rule as acreage: it keeps the id unless the picked
                    // text is empty.
                    viewModel.rent= if (text.isEmpty())"" else menuItem.id.toString()
                    findViewById<TextView>(R.id.filter_rent).text= text
                    loadOrders(true)
                }, {
                    findViewById<TextView>(R.id.filter_rent).text= "租金"
                    viewModel.rent=""
                    loadOrders(true)
                })
                dialog.show(supportFragmentManager,"3")
            }
        }

        findViewById<TextView>(R.id.filter_sort).setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                val dialog:MyBaseDialog = SinglePickDialog.newInstanceWithReset("5", { menuItem: MenuItem ->
                    // 处理选择事件，获取 MenuItem 对象的 id 或 text 属性
                    findViewById<TextView>(R.id.filter_sort).text=menuItem.text ?: "排序"
                    // Sorting takes its field from jump_param and its direction from icon_enable,
                    // with no empty-text check. Reset clears both.
                    viewModel.sortField=menuItem.jump_param
                    viewModel.sort=menuItem.icon_enable

                    loadOrders(true)

                }, {
                    findViewById<TextView>(R.id.filter_sort).text= "排序"
                    viewModel.sortField=""
                    viewModel.sort=""
                    loadOrders(true)
                })
                dialog.show(supportFragmentManager,"5")
            }
        }

        // Two columns. The span lookup below makes items of view type 0 fill a whole row.
        findViewById<RecyclerView>(R.id.order_list).layoutManager = GridLayoutManager(this, 2)
        adapter = FindShopListAdapter(this, ArrayList())
        (findViewById<RecyclerView>(R.id.order_list).layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view type 0 spans both columns
                return if (adapter?.getItemViewType(position) == 0) 2 else 1
            }
        }


        // Starts the first load, with placeholder rows shown.
        showSkeletonLoading()

        // Retry clears the empty view, shows the skeleton again and reloads page 1.
        findViewById<TextView>(R.id.button_retry).setOnClickListener {
            showSkeletonLoading()
        }

    }

    /**
     * Pull-to-refresh reloads from page 1. Load-more fetches the page the view model currently
     * points at.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadOrders(true)
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadOrders(false)
    }
    private fun loadOrders(isRefresh: Boolean) {
        // Page resets only on refresh. After a successful refresh it becomes 2, so the next
        // load-more asks for page 2.
        if (isRefresh) viewModel.page = 1
        // Each call claims a new number. The observer compares it with requestSeq when its result
        // arrives.
        val seq = ++requestSeq
        viewModel.fetchOrders().observe(this) { result ->
            skeletonScreen.hide()
            val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            if (isRefresh) smartRefreshLayout.finishRefresh() else smartRefreshLayout.finishLoadMore()
            // Example: a search sends request 3 and a filter change sends request 4. When request
            // 3's result arrives, requestSeq is 4, so that result is dropped.
            if (seq != requestSeq) return@observe
            if (result.code == 200) {
                findViewById<LinearLayout>(R.id.layout_empty).visibility=View.GONE
                // Page advances only on success, so a failed load-more retries the same page.
                viewModel.page += 1
                // A missing or mistyped payload is passed as an empty list, and isRefresh is
                // passed along with it to the adapter.
                adapter?.updateShops((result.data as HttpRespOrders?)?.data?.orders?: ArrayList<OrderDetailObject>(), isRefresh)
            } else {
                showToast(result.msg)
                // On failure the empty view appears only when the adapter holds no shops, so a
                // failed load-more keeps the rows already shown.
                if (adapter?.getShopList()?.size==0)
                    findViewById<LinearLayout>(R.id.layout_empty).visibility=View.VISIBLE
            }
        }
    }
    fun showSkeletonLoading() {
        findViewById<LinearLayout>(R.id.layout_empty).visibility=View.GONE
        // Binds ten skeleton_item1 placeholders over the list with the real adapter. The
        // loadOrders call below is what later hides them.
        skeletonScreen = Skeleton
            .bind(findViewById<RecyclerView>(R.id.order_list))
            .shimmer(true)
            .adapter(adapter)
            .count(10)
            .duration(1000)
            .load(R.layout.skeleton_item1)
            .show()
        loadOrders(true)
    }


}
