/*
 * Wraps a single result string from the JSON result key, and it is empty by default.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class Favorite(
    @SerializedName("result")
    var result: String = "",

)
