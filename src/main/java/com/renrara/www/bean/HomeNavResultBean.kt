package com.renrara.www.bean

/**
* @Description:    首页导航数据
*/
data class HomeNavResultBean (
    var result: List<HomeNavListBean>,
)
