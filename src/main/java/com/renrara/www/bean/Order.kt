/*
 * Holds one order's type, favorite value, shop, owner, state and service agent; every field has a
 * default, so an order can be built with no arguments.
 */
package com.renrara.www.bean

import com.google.gson.annotations.SerializedName

data class Order(
    var orderType: Int = 0,
    var favorite: Int = 0,
    var shop: Shop? = null,
    var shopOwner: User? = null,
    var state: State? = null,
    var serviceAgent: ServiceAgent? = null,
) {
    companion object{
        /**
         * State reads the JSON keys name and color into text and color, each defaulting to an
         * empty string.
         */
        data class State(
            @SerializedName(value = "name")
            var text:String = "",
            @SerializedName(value = "color")
            var color:String = ""
        )
    }
}
