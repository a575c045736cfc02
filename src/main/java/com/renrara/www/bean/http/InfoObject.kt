package com.renrara.www.bean.http

import com.renrara.www.bean.InfoItem
import com.google.gson.annotations.SerializedName as c_2

//资讯模块
data class InfoObject(@c_2("data") val infoList: List<InfoItem>? = null)
