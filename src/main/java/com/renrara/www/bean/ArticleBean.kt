package com.renrara.www.bean

import com.google.gson.annotations.SerializedName as c_2

import java.io.Serializable

/**
 * Every field has a default, so a no-argument constructor exists.
 */
data class ArticleBean(
    @c_2("id")
    var shopID: Int = 0,

    @c_2("title")
    var title: String = "",

    @c_2("jump_type")
    var jump_type: Int = 0,

    @c_2("jump_view")
    var jump_view: String="",

    @c_2("jump_param")
    var jump_param: String="",
) : Serializable
