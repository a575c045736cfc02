/*
 * Holds one page of orders: Gson fills orders, currentPage and totalPages from the JSON keys data,
 * this_page and total_page.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class OrdersData(
    /**
     * 订单数据
     */
    @SerializedName("data")
    val orders: ArrayList<OrderDetailObject>? = null,
    /**
     * 当前页
     */
    @SerializedName("this_page")
    val currentPage: Int = 0,
    /**
     * 总页数
     */
    @SerializedName("total_page")
    val totalPages: Int = 0
)
