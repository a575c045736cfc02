/*
 * Holds one page of marquee data: a single recommend_one item and a recommend_two list, both null
 * when missing.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName
import com.renrara.www.bean.MarqueeInfo

data class MarqueeHeadLine(
    @SerializedName(value = "recommend_one")
    val topInfo: MarqueeInfo? = null,

    @SerializedName(value = "recommend_two")
    val infos : List<MarqueeInfo>? = null,
    @SerializedName(value = "this_page")
    val currentPage : Int = 0,
    @SerializedName(value = "total_page")
    val totalPages: Int = 0,
)
