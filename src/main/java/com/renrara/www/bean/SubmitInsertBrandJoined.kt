package com.renrara.www.bean

/** 品牌入驻提交结果。 */
data class SubmitInsertBrandJoined(var name: String? = null)
