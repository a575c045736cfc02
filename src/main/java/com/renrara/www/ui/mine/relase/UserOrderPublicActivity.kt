package com.renrara.www.ui.mine.relase

import android.annotation.SuppressLint
import android.app.Activity

/**
 * desc: 发布的已发布的订单
 */
class UserOrderPublicActivity : UserOrderProcessingActivity() {

    override fun initViews() {
        currentInstance = this
        super.initViews()
    }

    override fun screenTitle() = "已发布"

    override fun loadOrders() = viewModel.getReleaseOrders()

    override fun onDestroy() {
        super.onDestroy()
        if (currentInstance === this) currentInstance = null
    }

    @SuppressLint("StaticFieldLeak")
    companion object {
        private var currentInstance: Activity? = null

        /** The open instance, so a screen that publishes can close this list behind it. */
        fun getInstance(): Activity? = currentInstance
    }
}
