/*
 * Wraps a response whose "result" key holds one CardFastObject, or null when it is missing.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class HttpCardFastObject(
    @SerializedName("result")
    val result: CardFastObject ?= null
)
