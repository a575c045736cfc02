package com.renrara.www.bean.http

//地址
data class LocationBean(
    var id: String,
    var name: String,
    var full_name: String,
    var pid: String,
    var lat: String,
    var lng: String
)
