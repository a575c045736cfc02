/*
 * Wraps the order-detail object that Gson reads from the JSON "result" key.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class HttpRespOrderDetail(@SerializedName("result") val obj: OrderDetailObject? = null)
