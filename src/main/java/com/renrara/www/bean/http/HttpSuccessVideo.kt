package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as c_2

/**
 * The page counters are mutable Longs starting at 0, unlike the Int pages in HttpRespMessageList.
 */
data class HttpSuccessVideo(@c_2("result") val data: SuccessVideoList? = null,
                            @c_2("this_page") var thisPage: Long = 0,
                            @c_2("total_page") var totalPage: Long = 0)
