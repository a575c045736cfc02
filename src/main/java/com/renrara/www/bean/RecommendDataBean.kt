package com.renrara.www.bean

import com.google.gson.annotations.SerializedName

/**
 * 推荐订单
 */
data class RecommendDataBean(
    var result: List<RecommendOrderShop>? = null,
    @SerializedName("this_page")
    val currentPage: Int = 0,
    @SerializedName("total_page")
    val totalPages: Int = 0
)
