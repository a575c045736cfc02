/*
 * Maps the "result" array to MenuItem entries, or null when the key is missing.
 */
package com.renrara.www.bean.http

import com.renrara.www.bean.MenuItem
import com.google.gson.annotations.SerializedName

data class HttpRespMenuData(
    @SerializedName("result")
    val list: List<MenuItem>? = null
)
