/*
 * Holds the TikTok form state that the screens write into and turns it into parameter maps for
 * three API calls. Each call returns the client's LiveData.
 */
package com.renrara.www.ui.tiktok

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import config.AppConfig
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.http.SignUtils
import unnamed.ApiClient

class TikTokViewModel: ViewModel() {

    var douyinName: String = ""
    var phone: String = ""
    /**
     * code and id are read only by verifyCode; TikTokInforDialog fills them from the typed code
     * and from the requestCode response.
     */
    var code: String = ""
    var message: String = ""
    var id: String = ""

    fun submitInfo(): LiveData<ApiBaseResponse<Any>> {
        val map = HashMap<String, String>().apply {
            this["dy_name"] = douyinName
            this["dy_phone"] = phone
            this["dy_message"] = message
            // The sign entry is built from AppConfig.signParam() and an empty string, not from the
            // other map entries.
            this["sign"] = SignUtils.sign(AppConfig.signParam(), "").toString()
        }
        return ApiClient.api().submitDouyinInfo(map)
    }

    fun requestCode(): LiveData<ApiBaseResponse<Any>> {
        val map = HashMap<String, String>().apply {
            this["phone"] = phone
            this["type"] = "douyin"
            this["sign"] = SignUtils.sign(AppConfig.signParam(), "").toString()
        }
        return ApiClient.api().sendSmsCode(map)
    }

    fun verifyCode(): LiveData<ApiBaseResponse<Any>> {
        val map = HashMap<String, String>().apply {
            this["id"] = id
            this["phone"] = phone
            this["code"] = code
            this["sign"] = SignUtils.sign(AppConfig.signParam(), "").toString()
        }
        return ApiClient.api().verifyDouyinCode(map)
    }

}
