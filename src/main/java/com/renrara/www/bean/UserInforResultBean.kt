/*
 * Holds a user's header image link and phone number as required strings.
 */
package com.renrara.www.bean

data class UserInforResultBean(
    var 	header_img :String,
    var 	user_phone :String,
)
