/*
 * Holds latitude and longitude as doubles read from JSON keys of the same names, and both are zero
 * by default.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Coordinates(
    @SerializedName("latitude")
    var latitude: Double = 0.0,

    @SerializedName("longitude")
    var longitude: Double = 0.0

) : Serializable
