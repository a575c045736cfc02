/*
 * Reads the "result" number as a count, which is 0 if absent.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class HttpRespMessageCount (
    @SerializedName("result")
    val count: Int = 0
)
