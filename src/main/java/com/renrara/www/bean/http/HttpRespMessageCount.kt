package com.renrara.www.bean.http

import h0.SerializedName

/**
 * The count defaults to 0 when constructed without it.
 */
data class HttpRespMessageCount (
    @SerializedName("result")
    val count: Int = 0
)
