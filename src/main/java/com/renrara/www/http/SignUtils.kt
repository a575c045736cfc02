/*
 * Produces the sign strings for requests, either from an MD5 of the app credentials or from a
 * stored token with a fallback.
 */
package com.renrara.www.http

import java.security.MessageDigest

/**
 * 签名工具。
 * createSignParams()：请求签名 token（api/get_token.token）时的 sign，为 md5(appid + secret) 的小写十六进制。
 * sign(token, default)：其它请求的 sign 就是已保存的签名 token；没有时用 default。
 */
class SignUtils {
    companion object {
        private const val APP_ID = "YOUR_APP_ID"
        private const val APP_SECRET = "YOUR_APP_SECRET"

        @JvmStatic
        fun createSignParams(): String = md5(APP_ID + APP_SECRET)

        /**
         * A null token, or one whose text is empty, gives default; any other object is used
         * through its toString().
         */
        @JvmStatic
        fun sign(token: Any?, default: String): String =
            token?.toString()?.takeIf { it.isNotEmpty() } ?: default

        /**
         * Each of the 16 digest bytes becomes two lowercase hex digits, 32 characters in all.
         */
        private fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
