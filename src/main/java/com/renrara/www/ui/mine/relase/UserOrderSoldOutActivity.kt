/*
 * Same screen as UserOrderProcessingActivity, with its own title and order source.
 */
package com.renrara.www.ui.mine.relase

/**
 * desc: 发布的已下架的订单
 */
class UserOrderSoldOutActivity : UserOrderProcessingActivity() {

    override fun screenTitle() = "已下架"

    override fun loadOrders() = viewModel.getOrderStats()
}
