/*
 * Reads a response's result field as a User, or null when absent.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName
import com.renrara.www.bean.User

data class HttpUserInfo(
    @SerializedName("result")
    val user: User?=null
)
