package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as JsonName

/**
 * JSON keys issue, finish and dispose map here; each count defaults to zero.
 */
data class ReleaseCountData(
    @JsonName("issue") val releaseData: Int = 0,
    @JsonName("finish") val finishData: Int = 0,
    @JsonName("dispose") val processingData: Int = 0
)
