package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Read from "result" too; null by default, so callers must check first.
 */
data class RecommendSuccessVideoList(
    @JsonName(value = "result") val videos: List<SuccessVideoBean>? = null
)
