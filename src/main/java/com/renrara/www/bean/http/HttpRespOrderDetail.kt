package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as c_2

/**
 * obj defaults to null, so check it before reading any detail fields.
 */
data class HttpRespOrderDetail(@c_2("result") val obj: OrderDetailObject? = null)
