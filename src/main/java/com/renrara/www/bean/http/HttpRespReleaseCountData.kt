/*
 * Wraps release-count data that Gson reads from the JSON "result" key.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class HttpRespReleaseCountData(@SerializedName("result") val data: ReleaseCountData? = null)
