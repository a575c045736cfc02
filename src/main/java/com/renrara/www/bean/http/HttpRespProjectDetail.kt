package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as c_2

/**
 * obj defaults to null, so guard against it before reading the project detail.
 */
data class HttpRespProjectDetail(@c_2("result") val obj: ProjectDetailObject? = null)
