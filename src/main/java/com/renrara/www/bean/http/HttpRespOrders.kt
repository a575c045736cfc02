/*
 * Wraps orders data read from "result"; it stays null when the key is absent.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class HttpRespOrders(@SerializedName("result") val data: OrdersData? = null)
