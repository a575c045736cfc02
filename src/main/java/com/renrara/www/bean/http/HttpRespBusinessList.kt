/*
 * Maps this response's "data" key, not "result", to a list of BusinessBean.
 */
package com.renrara.www.bean.http

import com.renrara.www.bean.BusinessBean
import com.google.gson.annotations.SerializedName

data class HttpRespBusinessList(
    @SerializedName("data")
    val business: List<BusinessBean>? = null
)
