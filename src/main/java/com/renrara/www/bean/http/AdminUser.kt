/*
 * Holds an admin's name, phone and images text, all required, and is Serializable.
 */
package com.renrara.www.bean.http

import java.io.Serializable

data class AdminUser(

    var name: String,

    var phone: String,

    var images: String

    ) : Serializable
