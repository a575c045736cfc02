package com.renrara.www.bean

/** 发布入口。 */
data class ReleaseEnterBean(var tag: Boolean, var title: String, var sub: String, var img: Int)
