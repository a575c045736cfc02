/*
 * Holds one business entry, with each field filled from the JSON key named in its annotation; it
 * implements Serializable so the whole object can go through Java serialization.
 */
package com.renrara.www.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BusinessBean(
    var shopID: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("trades")
    val trades: String,
    @SerializedName("contact_phone")
    val contact_phone: String = "",
    @SerializedName("investment")
    val investment: String = "",
    @SerializedName("keywords")
    var keywords: List<String>? = null,
    @SerializedName("thumb_img")
    val thumb_img: String = "",
    var large_img: String,
    @SerializedName("thumb_img_alt")
    val thumb_img_alt: String = "",
    @SerializedName("thumb_img_title")
    val thumb_img_title: String = "",
    @SerializedName("jump_type")
    var jump_type: Int = 0, //跳转类型
    @SerializedName("jump_view")
    var jump_view: String = "", //自定义跳转
    @SerializedName("jump_param")
    var jump_param: String = "" //跳转参数
) : Serializable
