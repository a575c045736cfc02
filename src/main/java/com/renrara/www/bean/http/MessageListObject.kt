/*
 * Carries one MessageItem, read from the JSON key result into messageDetail.
 */
package com.renrara.www.bean.http

import com.renrara.www.bean.MessageItem

import com.google.gson.annotations.SerializedName

data class MessageListObject(
    @SerializedName("result")
    val messageDetail: MessageItem? = null
)
