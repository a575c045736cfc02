package com.renrara.www.bean

import com.google.gson.annotations.SerializedName

/** 资讯条目。 */
data class InfoItem(
    @SerializedName("id")
    var infoID: String = "",
    var title: String = "",
    var micro: String = "",
    @SerializedName("update_time")
    var date: String? = null,
    @SerializedName("thumb_img")
    var image: String? = null,
    var jump_param: String = "",
    @SerializedName("view_count")
    var pageViews: Int = 0,
    var isChecked: Boolean = false
)
