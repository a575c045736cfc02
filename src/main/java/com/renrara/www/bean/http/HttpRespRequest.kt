/*
 * Wraps the list of RequestBean items found under the JSON "result" key.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class HttpRespRequest(@SerializedName("result") val list: List<RequestBean>? = null)
