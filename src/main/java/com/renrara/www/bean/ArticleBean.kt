/*
 * Gson-mapped article item where JSON "id" fills shopID; defaults allow a no-argument constructor,
 * and Serializable lets it travel in a Bundle.
 */
package com.renrara.www.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ArticleBean(
    @SerializedName("id")
    var shopID: Int = 0,

    @SerializedName("title")
    var title: String = "",

    @SerializedName("jump_type")
    var jump_type: Int = 0,

    @SerializedName("jump_view")
    var jump_view: String="",

    @SerializedName("jump_param")
    var jump_param: String="",
) : Serializable
