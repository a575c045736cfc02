package com.renrara.www.bean

/** 首页头条。 */
data class MarqueeInfo(var id: String = "", var title: String = "")
