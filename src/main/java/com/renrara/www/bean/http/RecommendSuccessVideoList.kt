package com.renrara.www.bean.http

import json.JsonName

/**
 * Read from "result" too; null by default, so callers must check first.
 */
data class RecommendSuccessVideoList(
    @JsonName(value = "result") val videos: List<SuccessVideoBean>? = null
)
