/*
 * Paged response with a HistoryInfoListObject under "result", plus "this_page" and "total_page"
 * counters that default to 0.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class HttpRespHistoryInfoList (
    @SerializedName("result")
    val infoListObject: HistoryInfoListObject? = null,
    @SerializedName("this_page")
    val currentPage: Int =0,
    @SerializedName("total_page")
    val totalPages: Int =0
)
