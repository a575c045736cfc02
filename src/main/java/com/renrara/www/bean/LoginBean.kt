package com.renrara.www.bean

/** 登录/注册/绑定手机号的返回。result 在 4012（需绑定手机号）时是要绑定的用户 id。 */
data class LoginBean(
    var token: String = "",
    var name: String = "",
    var phone: String = "",
    var user_id: String = "",
    var actual_name: String = "",
    var tips_msg: String = "",
    var result: String = ""
)
