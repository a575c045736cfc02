/*
 * Shows a single, unpaged, pull-to-refresh list of orders. Subclasses supply the title and the
 * data source through screenTitle and loadOrders. initViews records this instance in the
 * companion, gets the view model and calls setupViews, which builds the adapter and its delete
 * listener and then starts showSkeleton. showSkeleton places placeholder rows and observes
 * loadOrders. Each response hides the placeholder and ends the refresh. On code 200 the rows are
 * replaced, always with the refresh flag true. Any failure shows a toast and the empty layout, and
 * wires its retry button.
 */
package com.renrara.www.ui.mine.relase

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.renrara.www.R
import com.renrara.www.adapter.UserOrderStateAdapter
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.http.HttpRespReleaseOrders
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.views.dialog.DeleteOrderDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.UiUtils

/**
 * desc: 发布的处理中的订单
 * The published and sold-out lists are the same screen with their own title and list.
 */
open class UserOrderProcessingActivity : MyBaseActivity(), OnRefreshListener {

    /**
     * Protected so that subclass overrides of loadOrders can reach it.
     */
    protected lateinit var viewModel: OrderPublicViewModel
    private lateinit var adapter: UserOrderStateAdapter
    private lateinit var skeleton: RecyclerViewSkeletonScreen

    override fun getLayoutId(): Int {
        // Sets the status bar style as a side effect each time the layout id is requested.
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_user_pulished
    }

    override fun initViews() {
        // The latest instance is kept in the companion so getActivity() can return it. It is
        // cleared in onDestroy.
        currentActivity = this
        // Must be set before setupViews, because setupViews ends in observeOrders, which calls
        // loadOrders.
        viewModel = ViewModelProvider(this).get(OrderPublicViewModel::class.java)
        setupViews()
    }

    private fun setupViews() {
        findViewById<TextView>(ResourceIds.titleText).text = screenTitle()
        findViewById<ImageView>(ResourceIds.backButton).setOnClickListener { onBackClick() }
        
        adapter = UserOrderStateAdapter(this, ArrayList())
        adapter.setOnItemActionListener(object : UserOrderStateAdapter.OnItemActionListener {
            override fun onDeleteClick(item: OrderDetailObject, position: Int) {
                showDeleteDialog(item, position)
            }
            // Item taps are left unhandled, so only the delete action changes the list.
            override fun onItemClick(item: OrderDetailObject, position: Int) {
                // 不处理
            }
        })
        
        findViewById<SmartRefreshLayout>(ResourceIds.smartRefreshLayout).setOnRefreshListener(this)
        showSkeleton()
    }

    private fun showSkeleton() {
        findViewById<LinearLayout>(ResourceIds.emptyLayout).visibility = View.GONE
        
        // Shimmer is off here, unlike in the two fragments.
        skeleton = Skeleton.bind(findViewById<RecyclerView>(ResourceIds.recyPulished))
            .adapter(adapter)
            .load(R.layout.skeleton_item1)
            .shimmer(false)
            .show()
        
        observeOrders()
    }

    private fun observeOrders() {
        // The LiveData comes from the overridable loadOrders, so each subclass decides where the
        // orders come from.
        loadOrders().observe(this) { response ->
            skeleton.hide()
            findViewById<SmartRefreshLayout>(ResourceIds.smartRefreshLayout).finishRefresh()
            
            if (response.code == 200) {
                // When data or its list is null, the adapter is not called and the current rows
                // stay.
                val data = response.data as HttpRespReleaseOrders?
                data?.data?.let { orders ->
                    adapter.refreshData(orders, true)
                }
            } else {
                showToast(response.msg)
                // Unlike in the fragments, the empty layout appears on any failure, whether or not
                // rows are already shown.
                findViewById<LinearLayout>(ResourceIds.emptyLayout).visibility = View.VISIBLE
                // The click listener is set again on each failure, and it replaces the previous
                // one.
                findViewById<TextView>(ResourceIds.retryButton).setOnClickListener {
                    if (CommonUtils.isClickAllowed()) {
                        showSkeleton()
                    }
                }
            }
        }
    }

    private fun showDeleteDialog(item: OrderDetailObject, position: Int) {
        // Example: a data_type of "transfer_shop" gives 2, and any other value, including null,
        // gives 3. These are the codes the transfer-out and transfer-in lists pass.
        val orderType = if (item.data_type == "transfer_shop") 2 else 3
        val dialog = DeleteOrderDialog("确定要删除该条发布吗？", orderType, item.shopID)
        dialog.show(supportFragmentManager, DeleteOrderDialog::class.java.name)
        dialog.listener = (object : DeleteOrderDialog.OnDeleteConfirmedListener {
            // The row is removed locally only once the dialog reports confirmation.
            override fun onConfirm() {
                adapter.removeItem(position)
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh runs the same loader again; there is no page counter to reset.
        observeOrders()
    }

    private fun onBackClick() {
        finish()
    }

    override fun onDestroy() {
        // The identity check means that if a newer instance has already taken the reference,
        // destroying this one leaves it in place.
        if (currentActivity === this) {
            currentActivity = null
        }
        super.onDestroy()
    }

    /**
     * Overridden by subclasses that reuse this screen with their own title.
     */
    protected open fun screenTitle() = "处理中"

    /**
     * Overridden by subclasses to load a different list into the same screen.
     */
    protected open fun loadOrders() = viewModel.getReceivedOrders()

    /**
     * The annotation silences the lint warning about keeping an Activity in a static field; the
     * reference stays until the owning instance's onDestroy clears it.
     */
    @SuppressLint("StaticFieldLeak")
    companion object {
        private var currentActivity: Activity? = null

        // Returns null before any instance has run initViews, or once the recorded instance has
        // been destroyed.
        fun getActivity(): Activity? {
            return currentActivity
        }
    }
}
