package com.renrara.www.bean.http

import h0.SerializedName

/**
 * Reads the payload from the "result" key.
 */
data class HttpCardFastObject(
    @SerializedName("result")
    val result: CardFastObject ?= null
)
