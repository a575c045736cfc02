package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

/**
 * 项目收藏列表
 */
data class ProjectFavorListObject(
    @SerializedName(value = "result") val data: ProjectFavorList? = null
)
