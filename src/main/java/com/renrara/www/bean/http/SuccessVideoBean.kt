package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as JsonName

/**
 * videoId is required and a String, unlike the Long id elsewhere.
 */
data class SuccessVideoBean(
    @JsonName(value = "id") var videoId: String,
    @JsonName(value = "title") var title: String = "",
    @JsonName(value = "images") var img: String = ""
)
