package com.renrara.www.bean

import com.google.gson.annotations.SerializedName

/** 消息条目；read_log_id 为 0 表示未读。 */
data class MessageItem(
    @SerializedName("id")
    var messageID: String = "",
    var title: String = "",
    var view_time: String = "",
    var content: String = "",
    var read_log_id: Int = 0
)
