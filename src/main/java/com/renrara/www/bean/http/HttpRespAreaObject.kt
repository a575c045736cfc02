/*
 * Maps a response's "result" array to LocationNode items, or null if absent.
 */
package com.renrara.www.bean.http

import com.renrara.www.bean.LocationNode
import com.google.gson.annotations.SerializedName

data class HttpRespAreaObject (
    @SerializedName("result")
    val areaObject: List<LocationNode>? = null
)
