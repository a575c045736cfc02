/*
 * Wraps the map's shop points in result, which is null by default.
 */
package com.renrara.www.bean

data class ShopResourceBean(var result: List<ShopResourceListBean>? = null)
