/*
 * Bundles an article's detail with two ArticleBeanX references, top_article and desc_article.
 */
package com.renrara.www.bean

data class ArticleContentResultBean(
    var result: ArticleContentBean,
    var top_article: ArticleBeanX,
    var desc_article: ArticleBeanX
)
