package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both counts are required Strings; parse them before doing any arithmetic.
 */
data class TransferCount(
    @JsonName(value = "count") var count: String,
    @JsonName(value = "count_day") var count_day: String
)
