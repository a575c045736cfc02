package com.renrara.www.bean

/** api/get_userinfo.html 读作 UserInforResultBean。 */
data class UserInforBean(val result: UserInforResultBean? = null)
