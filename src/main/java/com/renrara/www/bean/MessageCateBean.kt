package com.renrara.www.bean

/** 消息分类。 */
data class MessageCateBean(var id: String = "", var name: String = "")
