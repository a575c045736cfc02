package com.renrara.www.bean

/** 首页功能入口。jump_type "1" 打开页面，"2" 打开外链。 */
data class HomeNavigationChildBean(
    var name: String = "",
    var img: String = "",
    var jump_type: String = "",
    var jump_view: String = "",
    var jump_param: String = ""
)
