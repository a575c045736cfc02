/*
 * Wraps a list of MessageCateBean items under one result field.
 */
package com.renrara.www.bean

data class MessageCateList(
    var result: List<MessageCateBean>
)
