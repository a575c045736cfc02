package com.renrara.www.bean.http

import com.renrara.www.bean.InfoItem
import h0.c_2

//资讯模块
data class InfoObject(@c_2("data") val infoList: List<InfoItem>? = null)
