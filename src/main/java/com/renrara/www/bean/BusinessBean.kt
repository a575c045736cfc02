package com.renrara.www.bean

import com.google.gson.annotations.SerializedName as c_2

import java.io.Serializable

/**
 * Only keywords may be null. Omitted strings default to empty and jump_type to 0, while shopID,
 * id, trades and large_img must always be given.
 */
data class BusinessBean(
    var shopID: String,
    @c_2("id")
    val id: String,
    @c_2("name")
    val name: String = "",
    @c_2("trades")
    val trades: String,
    @c_2("contact_phone")
    val contact_phone: String = "",
    @c_2("investment")
    val investment: String = "",
    @c_2("keywords")
    var keywords: List<String>? = null,
    @c_2("thumb_img")
    val thumb_img: String = "",
    var large_img: String,
    @c_2("thumb_img_alt")
    val thumb_img_alt: String = "",
    @c_2("thumb_img_title")
    val thumb_img_title: String = "",
    @c_2("jump_type")
    var jump_type: Int = 0, //跳转类型
    @c_2("jump_view")
    var jump_view: String = "", //自定义跳转
    @c_2("jump_param")
    var jump_param: String = "" //跳转参数
) : Serializable
