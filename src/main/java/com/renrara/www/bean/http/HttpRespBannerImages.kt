/*
 * Maps the "result" array to BannerImage items and is Serializable so it can be passed whole.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HttpRespBannerImages(
    @SerializedName("result")
    var banners: List<BannerImage>? = null
): Serializable
