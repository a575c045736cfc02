package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as c_2

/**
 * data defaults to null, so check it before reading the video shop detail.
 */
data class HttpSuccessVideoInfo(@c_2("result") val data: VideoShopDetail? = null)
