package com.renrara.www.bean

/**
* @Description:    首页导航列表数据
*/
data class HomeNavListBean (
    var title: String,
    var img: String,
    var api_jump_view: String,
    var api_jump_type: String,
    var api_jump_param: String,
    var is_need_login: Int,   //是否需要登录
)
