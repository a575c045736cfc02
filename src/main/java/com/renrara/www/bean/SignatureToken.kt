package com.renrara.www.bean

/** 签名 token，以及有新版本时的安装包信息。 */
data class SignatureToken(
    var token: String? = null,
    var newPackage: NewPackage? = null
)
