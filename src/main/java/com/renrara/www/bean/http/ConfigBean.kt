/*
 * Wraps one nullable result string, which is null by default.
 */
package com.renrara.www.bean.http

data class ConfigBean(
    var result: String? = null,


    )
