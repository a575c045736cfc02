package com.renrara.www.bean.http

import h0.c_2

/**
 * data defaults to null, so read the counts only after a null check.
 */
data class HttpRespReleaseCountData(@c_2("result") val data: ReleaseCountData? = null)
