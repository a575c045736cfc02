/*
 * Unlike the recommend list, Gson reads videoList from the JSON "data" key instead of "result".
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class SuccessVideoList(
    @SerializedName(value = "data") var videoList: List<SuccessVideoBean>? = null
)
