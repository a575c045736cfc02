package com.renrara.www.bean

/** 首页成交视频。 */
data class HomeVideoListBean(var id: String = "", var title: String = "", var images: String? = null)
