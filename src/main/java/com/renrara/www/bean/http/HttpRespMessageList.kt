package com.renrara.www.bean.http

import com.renrara.www.bean.MessageItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so a bare instance has a null list and page 0 of 0.
 */
data class HttpRespMessageList(@c_2("result") val infoList: List<MessageItem>? = null,   //消息列表
                               @c_2("this_page") val currentPage: Int = 0,  //当前第几页
                               @c_2("total_page") val totalPages: Int = 0   //总共页数
)
