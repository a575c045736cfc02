package com.renrara.www.bean.http

import com.renrara.www.bean.InfoItem
import com.google.gson.annotations.SerializedName

//资讯模块
data class InfoObject(@SerializedName("data") val infoList: List<InfoItem>? = null)
