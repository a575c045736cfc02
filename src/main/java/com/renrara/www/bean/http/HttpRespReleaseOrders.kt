/*
 * Wraps the list of order-detail objects under the JSON "result" key.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class HttpRespReleaseOrders(@SerializedName("result") val data: List<OrderDetailObject>? = null)
