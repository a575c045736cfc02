package com.renrara.www.bean

/**
* @Description:    顶部轮播数据
*/
data class HomeTopResultBean (
    var result: HomeTopDataBean,
)
