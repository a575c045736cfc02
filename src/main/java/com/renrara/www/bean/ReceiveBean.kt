/*
 * Holds a list of ReceiveChildBean chat entries along with an integer count.
 */
package com.renrara.www.bean

data class ReceiveBean(
    var list: List<ReceiveChildBean>,
    var count: Int
)
