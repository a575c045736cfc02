/*
 * Holds a paged message response parsed by Gson: the result list with current and total page
 * numbers.
 */
package com.renrara.www.bean.http

import com.renrara.www.bean.MessageItem
import com.google.gson.annotations.SerializedName

/**
 * A missing key leaves null or 0.
 */
data class HttpRespMessageList(@SerializedName("result") val infoList: List<MessageItem>? = null,   //消息列表
                               @SerializedName("this_page") val currentPage: Int = 0,  //当前第几页
                               @SerializedName("total_page") val totalPages: Int = 0   //总共页数
)
