/*
 * Wraps three account-deletion requests on the API service, each returning the server's answer as
 * LiveData: sending an SMS code of type log_off, checking that code, and deleting the account.
 * Every request carries the sign value returned by sign().
 */
package com.renrara.www.ui.mine.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.util.PrefsStore
import com.renrara.www.http.ApiBaseResponse
import config.AppConfig
import unnamed.ApiClient

/**
 * 注销账号：发送验证码、校验验证码、注销。
 */
class SettingViewModel : ViewModel() {

    /**
     * The sign is read from PrefsStore on every request rather than kept, so each call uses
     * whatever value is stored at that moment.
     */
    private fun sign() = PrefsStore.getPref(AppConfig.signKey(), "").toString()

    fun sendVerifyCode(phone: String): LiveData<ApiBaseResponse<Any>> =
        ApiClient.getApiService().sendSmsCode(hashMapOf("phone" to phone, "type" to "log_off", "sign" to sign()))

    fun checkVerifyCode(phone: String, code: String): LiveData<ApiBaseResponse<Any>> =
        ApiClient.getApiService().checkSmsCode(hashMapOf("phone" to phone, "code" to code, "type" to "log_off", "sign" to sign()))

    fun destroyAccount(): LiveData<ApiBaseResponse<Any>> =
        ApiClient.getApiService().logOffAccount(hashMapOf("sign" to sign()))
}
