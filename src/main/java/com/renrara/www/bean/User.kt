package com.renrara.www.bean

/** 用户信息（api/get_userinfo.html 的 result）。 */
data class User(
    var user_name: String? = null,
    var nickName: String? = null,
    var my_issue_count: String? = null,
    var userPhoneNumber: String? = null,
    var user_phone: String? = null,
    var icon: String? = null
)
