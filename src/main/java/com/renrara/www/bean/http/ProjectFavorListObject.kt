package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName as JsonName

/**
 * 项目收藏列表
 */
data class ProjectFavorListObject(
    @JsonName(value = "result") val data: ProjectFavorList? = null
)
