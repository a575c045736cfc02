package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as c_2

/**
 * data defaults to null, so read the counts only after a null check.
 */
data class HttpRespReleaseCountData(@c_2("result") val data: ReleaseCountData? = null)
