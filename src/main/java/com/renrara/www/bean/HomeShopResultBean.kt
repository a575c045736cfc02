/*
 * Wraps the list of home shop listings under a result field.
 */
package com.renrara.www.bean

data class HomeShopResultBean (
    var result: List<HomeShopListBean>,
)
