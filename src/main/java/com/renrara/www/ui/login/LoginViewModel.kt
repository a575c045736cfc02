/*
 * Holds the login screens' form fields and turns them into request maps for ApiClient.service()
 * calls: registration, password reset, SMS and password login, sending an SMS code, WeChat login
 * and phone binding. Each request method reads the public fields when it is called, so callers set
 * phone, code, password and the other fields first. Every request also carries the stored
 * signature, and startCountDown drives the SMS resend timer through countDown.
 */
package com.renrara.www.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ApiClient
import app.util.PrefsStore
import java.util.HashMap

class LoginViewModel : ViewModel() {
    // 每次请求时重新读取签名
    private val sign get() = PrefsStore.getPref(AppConfig.sign, "")
    var phone: String = ""
    var name: String = "" //登录账号
    var password: String = "" //第一次输入的密码
    var newPassword: String = "" // 新密码
    var loginPassword: String = "" //登录密码
    var code: String = "" //短信验证码
    var wechatCode: String = "" //微信验证码
    /**
     * Sent as the type field by sendSmsCode; it keeps "login" unless a caller changes it before
     * requesting a code.
     */
    var type: String = "login" //短信类型
    val textLiveData = MutableLiveData<String>()
    val countDown = MutableLiveData<Int>()//短信倒计时

    //注册
    fun registerByCode() = ApiClient.service().register(
        HashMap<String, String>().apply {
            // The name field is filled from phone, not from the name property that loginByPassword
            // uses.
            put("name", phone)
            put("code", code)
            put("sign", sign.toString())
        })

    //重设密码
    fun resetPassword() = ApiClient.service().changePassword(HashMap<String, String>().apply {
        put("name", phone)//手机号
        put("code", code)//短信验证码
        put("password", password)//第一次输入的密码
        put("new_password", newPassword)//第二次输入的密码
        put("sign", sign.toString())
    })

    //验证码登录
    fun loginByCode() = ApiClient.service().loginWithSms(HashMap<String, String>().apply {
        put("code", code)
        put("name", phone)
        put("sign", sign.toString())
    })

    //密码登录
    fun loginByPassword() = ApiClient.service().loginWithPassword(HashMap<String, String>().apply {
        put("password", loginPassword)//密码
        put("name", name)//登录账号
        put("sign", sign.toString())
    })

    //获取验证码
    fun sendSmsCode() = ApiClient.service().sendSmsCode(HashMap<String, String>().apply {
        put("phone", phone)
        put("type", type)
        put("sign", sign.toString())
    })

    //微信登录
    fun loginByWechat() = ApiClient.service().loginWithWechat(HashMap<String, String>().apply {
        put("wechat_code", wechatCode)
        put("sign", sign.toString())
    })

    //一键登录
    fun loginWithId(id: String) =
        ApiClient.service().bindPhone(HashMap<String, String>().apply {
            put("phone", phone)
            put("code", code)
            put("id", id)
            put("sign", sign.toString())
        })


    //短信倒计时
    fun startCountDown(): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            // Each value is posted after a one-second delay, so 60 arrives after 1 s and 0 after
            // 61 s; cancelling the returned Job stops it early, and it also ends when
            // viewModelScope is cancelled.
            for (i in 60 downTo 0) {
                delay(1000L)
                countDown.postValue(i)
            }
        }
    }
}
