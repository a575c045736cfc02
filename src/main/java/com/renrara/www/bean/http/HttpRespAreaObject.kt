package com.renrara.www.bean.http

import com.renrara.www.bean.LocationNode
import h0.SerializedName

/**
 * Area nodes are read from the "result" key.
 */
data class HttpRespAreaObject (
    @SerializedName("result")
    val areaObject: List<LocationNode>? = null
)
