package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Unlike RecommendSuccessVideoList, this list is read from "data", not "result".
 */
data class SuccessVideoList(
    @JsonName(value = "data") var videoList: List<SuccessVideoBean>? = null
)
