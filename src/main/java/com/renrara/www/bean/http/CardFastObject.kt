/*
 * Pairs two TransferCount values that Gson reads from the transfer_count and find_shop_count keys,
 * and either one defaults to null.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class CardFastObject(
    @SerializedName("transfer_count")
    var transfer_count: TransferCount? = null,
    @SerializedName("find_shop_count")
    var find_shop_count: TransferCount? = null,
)
