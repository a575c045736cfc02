package com.renrara.www.bean

/** api/config.html：result 是在线客服页地址。 */
data class ShangQiaoBean(var result: String = "")
