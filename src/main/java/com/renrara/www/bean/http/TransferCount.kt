/*
 * Carries count and count_day as strings; the constructor requires both, since neither has a
 * default.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class TransferCount(
    @SerializedName(value = "count") var count: String,
    @SerializedName(value = "count_day") var count_day: String
)
