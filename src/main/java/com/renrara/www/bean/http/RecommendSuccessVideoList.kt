/*
 * Gson reads videos from the JSON "result" array; the list stays null when the key is missing.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class RecommendSuccessVideoList(
    @SerializedName(value = "result") val videos: List<SuccessVideoBean>? = null
)
