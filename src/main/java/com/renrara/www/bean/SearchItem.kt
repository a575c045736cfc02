package com.renrara.www.bean

/** 热门搜索（name）与搜索历史（keyword）。 */
data class SearchItem(var name: String = "", var keyword: String = "")
