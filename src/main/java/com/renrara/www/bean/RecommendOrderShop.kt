package com.renrara.www.bean

/** 猜你喜欢的铺源。 */
data class RecommendOrderShop(
    var id: String = "",
    var title: String = "",
    var area_category: String = "",
    var icon: String? = null,
    var view_rent: String = "",
    var view_count_str: String = "",
    var view_acreage: String = ""
)
