/*
 * Shows one of two quick-publish screens, chosen by the integer "from" intent extra: 0 sets up the
 * shop-transfer screen and any other value sets up the shop-finding screen. Each load first asks
 * MineViewModel for user info, and the reply stores the user's my_issue_count in
 * mineViewModel.page. It then asks FastReleaseViewModel for card counts to fill the headline
 * texts. Pull-to-refresh and the reload button both run that load again. Submitting copies the
 * phone input into fastReleaseViewModel.cardNo and refuses when page is "0"; otherwise it
 * validates the number and opens FastReleaseCodeDialog with the mode and number.
 */
package com.renrara.www.ui.release

import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.http.HttpUserInfo
import com.renrara.www.bean.http.HttpCardFastObject
import com.renrara.www.ui.home.viewmodel.FastReleaseViewModel
import com.renrara.www.ui.mine.MineViewModel
import com.renrara.www.views.dialog.FastReleaseCodeDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.constants.ResourceIds
import app.util.PhoneUtil
import app.util.ToastUtils
import app.util.UiUtils

/**
 * 快速发布找铺
 * 快速发布转铺
 */
class FastReleaseActivity : MyBaseActivity() {
    /**0-转铺     1-找铺*/
    private var sourceFrom = 0

    /**
     * Both view models come from ViewModelProvider(this), so they are scoped to this activity and
     * outlive configuration changes; they are assigned in initViews and must not be read before it
     * runs.
     */
    private lateinit var mineViewModel: MineViewModel
    private lateinit var fastReleaseViewModel: FastReleaseViewModel

    override fun getLayoutId(): Int {
        // The status bar style is applied here, as a side effect of supplying the layout id.
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_fast_release
    }

    override fun initViews() {
        // A missing extra falls back to 0, so the transfer screen is the default.
        sourceFrom = intent.getIntExtra("from", 0)
        fastReleaseViewModel = ViewModelProvider(this)[FastReleaseViewModel::class.java]
        mineViewModel = ViewModelProvider(this)[MineViewModel::class.java]

        findViewById<ImageView>(ResourceIds.backButton).setOnClickListener { finish() }
        // The first load runs directly; later loads go through the refresh layout's listener set
        // just below.
        loadUserInfo()
        findViewById<TextView>(ResourceIds.reloadButton).setOnClickListener {
            // autoRefresh starts the refresh animation and fires the refresh listener, which
            // reruns loadUserInfo.
            findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).autoRefresh()
        }
        findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).setOnRefreshListener { loadUserInfo() }
    }

    private fun loadUserInfo() {
        // fetchUserInfo may return null; then no user-info reply is observed and page keeps its
        // previous value, while the mode setup below still runs.
        mineViewModel.fetchUserInfo()?.observe(this) {
            getUserInfoBack(data = it.data as HttpUserInfo?, code = it.code)
        }
        if (sourceFrom == 0) {
            setupFastTransferUi()//快速转铺
        }else{
            setupFastFindShopUi()//快速找铺
        }
    }

    /**
     * Only a 200 code changes anything: the user-state layout is hidden and page takes
     * my_issue_count. A null count is stored as "", which the daily-limit check, matching only
     * "0", lets through.
     */
    private fun getUserInfoBack(code: Int, data: HttpUserInfo?) {
        if (200 == code) {
            findViewById<LinearLayout>(ResourceIds.userStateLayout).visibility = View.GONE
            data?.let {
                it.user?.let { user -> mineViewModel.page = user.my_issue_count ?: "" }
            }
        }
    }

    /**
     * 快速找铺 UI
     */
    private fun setupFastFindShopUi() {
        // These texts and the picture switch the shared layout into shop-finding mode; the
        // transfer setup writes the same views with its own values.
        findViewById<TextView>(ResourceIds.titleText).text = "快速找店"
        findViewById<EditText>(ResourceIds.phoneInput).hint = "请输入电话号码快速找店"
        findViewById<ImageView>(ResourceIds.figureImage).setImageResource(R.mipmap.img_figure2)

        fastReleaseViewModel.loadFastCardInfo().observe(this) {
            // The refresh indicator is stopped on every reply, success or failure, so the spinner
            // ends whatever the result.
            findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).finishRefresh()
            if (it.code == 200) {
                // On success the refresh layout is hidden and the content shown; the failure
                // branch swaps them back, so one of the two is visible after each reply.
                findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).visibility = View.GONE
                findViewById<LinearLayout>(ResourceIds.contentLayout).visibility = View.VISIBLE
                val bean = it.data as HttpCardFastObject?
                bean?.result?.let { result ->
                    findViewById<TextView>(ResourceIds.countText).also { tv ->
                        tv.text = Html.fromHtml("累计找店<font color='#FF6D10'><b><big><big>${
                        result.find_shop_count?.count
                        }</big></big></b></font>家")
                    }
                    // This description is fixed markup and does not use the server result.
                    findViewById<TextView>(ResourceIds.descriptionText).also { tv ->
                        tv.text = Html.fromHtml("<font color='#FF6D10'><b><big><big>10</big></big></b></font>万<font color='#FF6D10'>+</font>店铺资源 快速找店选址")
                    }
                }
            } else {
                // A failed reply shows the server message and brings the refresh layout back so
                // the user can reload.
                showToast(it.msg)
                findViewById<LinearLayout>(ResourceIds.contentLayout).visibility = View.GONE
                findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).visibility = View.VISIBLE
            }
        }

        findViewById<TextView>(ResourceIds.submitButton).setOnClickListener {
            // page holds my_issue_count as text, and only the exact string "0" blocks; "" or "3"
            // both continue to validation.
            if (mineViewModel.page == "0") {
                ToastUtils.showShort(this, "已超过每日发布数量限制!")
                return@setOnClickListener
            }
            // The raw input is stored on the view model first, because checkAndShowCodeDialog
            // validates that field rather than the view.
            fastReleaseViewModel.cardNo = findViewById<EditText>(ResourceIds.phoneInput).text.toString()
            checkAndShowCodeDialog()
        }
    }

    /**
     * 快速转铺 UI
     */
    private fun setupFastTransferUi() {
        findViewById<TextView>(ResourceIds.titleText).text = "快速转店"
        findViewById<ImageView>(ResourceIds.figureImage).setImageResource(R.mipmap.img_figure)

        fastReleaseViewModel.loadFastCardInfo().observe(this) {
            findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).finishRefresh()
            if (it.code == 200) {
                findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).visibility = View.GONE
                findViewById<LinearLayout>(ResourceIds.contentLayout).visibility = View.VISIBLE
                val bean = it.data as HttpCardFastObject?
                bean?.result?.let { result ->
                    findViewById<TextView>(ResourceIds.countText).also { tv ->
                        tv.text = Html.fromHtml("累计转店<font color='#FF6D10'><b><big><big>${
                            result.transfer_count?.count
                        }</b></big></big></font>家")
                    }
                    // Unlike the find mode, the description here is built from
                    // transfer_count.count_day in the server result.
                    findViewById<TextView>(ResourceIds.descriptionText).also { tv ->
                        tv.text = Html.fromHtml("留下您的电话 快速转店 快至<font color='#FF6D10'><b><big><big>${
                            result.transfer_count?.count_day
                        }</b></big></big></font>天")
                    }
                }
            } else {
                showToast(it.msg)
                findViewById<LinearLayout>(ResourceIds.contentLayout).visibility = View.GONE
                findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).visibility = View.VISIBLE
            }
        }

        findViewById<TextView>(ResourceIds.submitButton).setOnClickListener {
            if (mineViewModel.page == "0") {
                ToastUtils.showShort(this, "已超过每日发布数量限制!")
                return@setOnClickListener
            }
            fastReleaseViewModel.cardNo = findViewById<EditText>(ResourceIds.phoneInput).text.toString()
            checkAndShowCodeDialog()
        }
    }

    private fun checkAndShowCodeDialog() {
        // An empty number is rejected before PhoneUtil.isValidPhone is consulted; either failure
        // shows the same contact prompt, and no dialog opens.
        if (fastReleaseViewModel.cardNo.isEmpty() || !PhoneUtil.isValidPhone(fastReleaseViewModel.cardNo)) {
            ToastUtils.showShort(this, "请输入您的联系方式")
            return
        }
        // The dialog gets the mode and the phone number; the lambda passed in does nothing, and
        // the dialog's class name serves as the fragment tag.
        val dialog = FastReleaseCodeDialog.newInstance(sourceFrom, fastReleaseViewModel.cardNo) {}
        dialog.show(supportFragmentManager, FastReleaseCodeDialog::class.java.name)
    }
}
