/*
 * Holds three counts that Gson reads from the issue, finish and dispose keys; any missing key
 * leaves 0.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class ReleaseCountData(
    @SerializedName("issue") val releaseData: Int = 0,
    @SerializedName("finish") val finishData: Int = 0,
    @SerializedName("dispose") val processingData: Int = 0
)
