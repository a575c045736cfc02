/*
 * Pairs a status name with its color; the color has no default, so it must always be passed.
 */
package com.renrara.www.bean.http

data class StateObject(
    var name: String = "",//状态名称
    var color: String//状态颜色
)
