package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default (orders null, page counts 0), so callers must allow for both.
 */
data class OrdersData(
    /**
     * 订单数据
     */
    @c_2("data")
    val orders: ArrayList<OrderDetailObject>? = null,
    /**
     * 当前页
     */
    @c_2("this_page")
    val currentPage: Int = 0,
    /**
     * 总页数
     */
    @c_2("total_page")
    val totalPages: Int = 0
)
