package com.renrara.www.bean.http

/** 成交视频详情。 */
data class VideoShopDetail(
    var title: String = "",
    var detail: String = "",
    var video: String = "",
    var url: String = "",
    var images: String = ""
)
