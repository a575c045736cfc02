/*
 * Article reference holding title, id and city_id, all as strings.
 */
package com.renrara.www.bean

data class ArticleBeanX(
    var title: String,
    var id: String,
    var city_id: String
)
