/*
 * Wraps a list of ArticleCateListBean under the field result.
 */
package com.renrara.www.bean

data class ArticleCateResultBean(
    var result: List<ArticleCateListBean>
)
