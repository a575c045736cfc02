package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

/** 优质项目（自助寻铺）条目与详情。 */
data class ProjectDetailObject(
    @SerializedName("id")
    var shopID: Long = 0,
    var title: String = "",
    var shop_title: String = "",
    var sub_title: String = "",
    var shop_icon: String = "",
    var theme_img: String = "",
    var invest_money: String = "",
    var is_join: String = "",
    var is_trainee: String = "",
    var industry_lable: String = "",
    var category_end: String = "",
    var shop_address: String = "",
    var update_time: String = "",
    var is_attestation: Int = 0,
    var is_collect: Int = 0,
    var business_mode: String = "",
    val operation_status: String? = null,
    val project_situation: String? = null,
    val superiority: String? = null,
    val environment: String? = null,
    val investment: String? = null,
    val video: String? = null,
    var business: String = "",
    var acreage: String = "",
    var years: String = "",
    var number: String = "",
    var company: String = "",
    var brand: String = "",
    val img_ids: List<String>? = null,
    var isChecked: Boolean = false
)
