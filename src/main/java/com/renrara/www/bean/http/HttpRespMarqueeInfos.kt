/*
 * Reads a response's result field as one MarqueeHeadLine, or null when the field is absent.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class HttpRespMarqueeInfos(
    @SerializedName(value = "result")
    val data: MarqueeHeadLine? = null
)
