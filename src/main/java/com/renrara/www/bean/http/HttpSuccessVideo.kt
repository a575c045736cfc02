/*
 * Holds a paged video response: result data plus the current and total page numbers.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

/**
 * The page counters are vars, so they can be changed after parsing.
 */
data class HttpSuccessVideo(@SerializedName("result") val data: SuccessVideoList? = null,
                            @SerializedName("this_page") var thisPage: Long = 0,
                            @SerializedName("total_page") var totalPage: Long = 0)
