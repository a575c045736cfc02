package com.renrara.www.bean

import com.google.gson.annotations.SerializedName

/** 热门搜索/搜索历史列表。 */
data class HttpSearchObject(
    @SerializedName("result")
    var searchObjects: List<SearchItem>? = null
)
