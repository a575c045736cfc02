/*
 * Holds a service agent's wordID, name and phone, each defaulting to an empty string.
 */
package com.renrara.www.bean

data class ServiceAgent(
    val wordID: String = "",
    val name: String = "",
    val phone: String = ""
)
