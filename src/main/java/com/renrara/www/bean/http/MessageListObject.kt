package com.renrara.www.bean.http

import com.renrara.www.bean.MessageItem

import com.google.gson.annotations.SerializedName as c_2

/**
 * messageDetail defaults to null, so callers must handle a missing message.
 */
data class MessageListObject(
    @c_2("result")
    val messageDetail: MessageItem? = null
)
