/*
 * Wraps the home page video list in result, which is null by default.
 */
package com.renrara.www.bean

data class HomeVideoResultBean(var result: List<HomeVideoListBean>? = null)
