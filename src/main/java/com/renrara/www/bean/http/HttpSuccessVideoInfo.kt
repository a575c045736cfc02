/*
 * Wraps the VideoShopDetail object that Gson reads from the JSON "result" key.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class HttpSuccessVideoInfo(@SerializedName("result") val data: VideoShopDetail? = null)
