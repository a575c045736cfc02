/*
 * Reads a response's result field as a list of menu items, or null when the field is absent.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName
import com.renrara.www.bean.MenuItem

data class HttpRespInfoCategory(
    @SerializedName(value = "result")
    val categories: List<MenuItem>? = null
)
