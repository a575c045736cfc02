/*
 * Carries InfoItem entries from the JSON data key, and the list is null by default.
 */
package com.renrara.www.bean.http

import com.renrara.www.bean.InfoItem

import com.google.gson.annotations.SerializedName

data class HistoryInfoListObject(
    @SerializedName("data")
    val infoList: List<InfoItem>? = null,
)
