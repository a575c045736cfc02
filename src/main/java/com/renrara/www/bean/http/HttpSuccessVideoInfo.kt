package com.renrara.www.bean.http

import h0.c_2

/**
 * data defaults to null, so check it before reading the video shop detail.
 */
data class HttpSuccessVideoInfo(@c_2("result") val data: VideoShopDetail? = null)
