/*
 * Holds an address that Gson reads from snake_case JSON keys, with location nodes, detail text,
 * post code and nested coordinates.
 */
package com.renrara.www.bean.http

import com.renrara.www.bean.LocationNode

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Absent fields default to null, empty text or zero.
 */
data class Address(
    @SerializedName("location_nodes")
    var locationNodes: List<LocationNode>? = null,

    @SerializedName("address")
    var addressDetail: String = "",

    @SerializedName("post_code")
    var postCode: Int = 0,

    @SerializedName("coordinates")
    var coordinates: Coordinates? = null,

    ) : Serializable
