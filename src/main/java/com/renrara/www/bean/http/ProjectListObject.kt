/*
 * Gson fills projects from the JSON "result" array; null when that key is absent.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class ProjectListObject(
    @SerializedName(value = "result") val projects: List<ProjectDetailObject>? = null
)
