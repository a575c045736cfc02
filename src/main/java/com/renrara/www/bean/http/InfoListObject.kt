package com.renrara.www.bean.http

import com.renrara.www.bean.InfoItem
import com.google.gson.annotations.SerializedName as c_2

//资讯模块
data class InfoListObject(@c_2("article_list") val infoList: List<InfoItem>? = null)
