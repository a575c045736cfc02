package com.renrara.www.bean

/**
* @Description:    首页顶部banner数据
*/
data class HomeTopDataBean (
    var recommend_two: List<HomeTopListBean>,
)
