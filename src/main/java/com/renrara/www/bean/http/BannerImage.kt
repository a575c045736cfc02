package com.renrara.www.bean.http

import java.io.Serializable

/**
title 标题
img 图片链接
url h5跳转链接
jump_type 老跳转链接参数
jump_view app跳转组件路由
jump_param app跳转参数
api_jump_type 跳转api 所用的跳转参数
api_jump_view app 跳转组件路由 用于api跳转
api_jump_param app跳转参数
 */
data class BannerImage(
    val id: String = "",
    val img: String = "",
    val url: String = "",
    val title: String = "",
    val jump_type: Int? = 0,
    val jump_view: String = "",
    val jump_param: String = "",
    val api_jump_type: Int? = 0,
    val api_jump_view: String = "",
    val api_jump_param: String = "",
) : Serializable
