/*
 * Holds an article category's id and display name as mutable strings.
 */
package com.renrara.www.bean

data class ArticleCateListBean(
    var id: String, var name: String
)
