package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as c_2

/**
 * list may be null as well as empty, so check both before iterating.
 */
data class HttpRespRequest(@c_2("result") val list: List<RequestBean>? = null)
