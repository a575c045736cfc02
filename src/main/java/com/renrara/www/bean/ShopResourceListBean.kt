package com.renrara.www.bean

/** 地图上的铺源点。 */
data class ShopResourceListBean(
    var id: String = "",
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var title: String = "",
    var view_str: String = ""
)
