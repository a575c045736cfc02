package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Defaults are zero and empty strings, so no field here is ever null.
 */
data class RequestBean(
    @JsonName(value = "id") var requestId: Long = 0L,
    @JsonName(value = "title") var title: String = "",
    @JsonName(value = "content") var content: String = "",
    @JsonName(value = "reply") var reply: String = "",
    @JsonName(value = "cate") var cate: String = "",
    @JsonName(value = "update_time") var update_time: String = ""
)
