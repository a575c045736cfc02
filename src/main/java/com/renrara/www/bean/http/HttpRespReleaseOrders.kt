package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as c_2

/**
 * A null list and an empty list are different states, so handle both.
 */
data class HttpRespReleaseOrders(@c_2("result") val data: List<OrderDetailObject>? = null)
