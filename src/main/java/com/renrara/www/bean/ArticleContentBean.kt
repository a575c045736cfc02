/*
 * Article detail fields, all strings, so view_count and is_collect arrive as text.
 */
package com.renrara.www.bean

data class ArticleContentBean(
    var id: String,
    var title: String,
    var content: String,
    var update_time: String,
    var view_count: String,
    var is_collect: String,
    var share_url: String,
    var serve: String
)
