package com.renrara.www.bean

/** 图片上传结果。 */
data class UploadImageBean(var img_url: String? = null)
