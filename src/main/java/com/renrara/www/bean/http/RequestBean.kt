/*
 * Holds one request record read by Gson. Every field has a default, so a key missing from the JSON
 * keeps 0L or an empty string. The vars can be changed after parsing.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class RequestBean(
    @SerializedName(value = "id") var requestId: Long = 0L,
    @SerializedName(value = "title") var title: String = "",
    @SerializedName(value = "content") var content: String = "",
    @SerializedName(value = "reply") var reply: String = "",
    @SerializedName(value = "cate") var cate: String = "",
    @SerializedName(value = "update_time") var update_time: String = ""
)
