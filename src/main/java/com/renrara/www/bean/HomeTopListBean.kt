package com.renrara.www.bean

/**
* @Description:    首页顶部banner数据
*/
data class HomeTopListBean (
    var title: String,
    var jump_type: String,
    var jump_view: String,
    var jump_param: String,
    var id: String,
)
