package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as c_2

/**
 * data stays null unless a value is supplied, so callers must null-check it.
 */
data class HttpRespOrders(@c_2("result") val data: OrdersData? = null)
