package com.renrara.www.bean

import java.io.Serializable

/** 地图选点结果。 */
data class TencentMapBean(
    var title: String,
    var address: String,
    var lat: Double,
    var lng: Double,
    var province: String,
    var city: String,
    var district: String
) : Serializable
