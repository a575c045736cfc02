/*
 * Wraps one order detail under the JSON key result; it stays null when absent.
 */
package com.renrara.www.bean.http

data class TransferDetailsBean(
    var result: OrderDetailObject? = null
)
