package com.renrara.www.bean

import com.google.gson.annotations.SerializedName as c_2

/**
 * 推荐订单
 */
data class RecommendDataBean(
    var result: List<RecommendOrderShop>? = null,
    @c_2("this_page")
    val currentPage: Int = 0,
    @c_2("total_page")
    val totalPages: Int = 0
)
