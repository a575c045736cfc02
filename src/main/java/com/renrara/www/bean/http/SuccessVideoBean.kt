/*
 * Holds one video's id, title and image, read from the JSON keys id, title and images; only the id
 * has no default.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class SuccessVideoBean(
    @SerializedName(value = "id") var videoId: String,
    @SerializedName(value = "title") var title: String = "",
    @SerializedName(value = "images") var img: String = ""
)
