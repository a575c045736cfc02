package com.renrara.www.bean

// 首页标签
data class HomeLableBean(
    //标签列表
    var result: List<HomeLableChildBean>
)
