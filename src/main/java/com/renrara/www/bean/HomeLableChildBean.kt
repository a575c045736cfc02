/*
 * Holds one home label's id and name, listed in HomeLableBean.result.
 */
package com.renrara.www.bean

data class HomeLableChildBean(
    //标签id
    var id: String,
    //标签名字
    var name: String
)
