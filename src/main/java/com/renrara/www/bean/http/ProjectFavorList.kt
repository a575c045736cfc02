package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

/** 项目收藏/浏览列表。 */
data class ProjectFavorList(
    @SerializedName("data")
    val projects: List<ProjectDetailObject>? = null,
    @SerializedName("this_page")
    val currentPage: Int = 0,
    @SerializedName("total_page")
    val totalPages: Int = 0
)
