/*
 * Builds request parameters for a quick-release flow and passes them to the API service, returning
 * each call's LiveData response unchanged. Every request carries the token stored in preferences
 * as "sign". The SMS and submit calls also read the phone and code fields as they stand when
 * called, and the two submits add the stored city as "area". A caller therefore sets phone before
 * asking for the SMS code, and sets code before either submission.
 */
package com.renrara.www.ui.home.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.renrara.www.bean.http.HttpCardFastObject
import com.renrara.www.http.ApiBaseResponse

import java.util.HashMap

import config.AppConfig

import app.util.PrefsStore

import unnamed.ApiClient

class FastReleaseViewModel(application: Application) : AndroidViewModel(application) {

    var cardNo: String = ""
    var code: String = ""
    var phone: String = ""

    /**
     * Sends only the token, which is re-read from preferences on every call so that a changed
     * login takes effect at once.
     */
    fun loadFastCardInfo(): LiveData<ApiBaseResponse<HttpCardFastObject>> {
        val params = HashMap<String, String>().apply {
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
        }
        return ApiClient.service().getFastFindShopCount(params)
    }

    /** 我的发布（首页卡片的发布进度） */
    fun getFastMyRelease(): LiveData<ApiBaseResponse<com.renrara.www.bean.http.HttpRespReleaseOrders>> =
        ApiClient.service().getReleasedShops(HashMap<String, String>().apply {
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
        })

    fun submitQuick(): LiveData<ApiBaseResponse<Any>> {
        val params = HashMap<String, String>().apply {
            this["phone"] = phone
            // The fixed "quick_submit" type is sent with every SMS request made from this view
            // model.
            this["type"] = "quick_submit"
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
        }
        return ApiClient.service().sendSmsCode(params)
    }

    fun verifyCode(): LiveData<ApiBaseResponse<Any>> {
        val params = HashMap<String, String>().apply {
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
            this["phone"] = phone
            this["area"] = PrefsStore.getPref(AppConfig.state.getCityKey(), "").toString()
            this["code"] = code
        }
        return ApiClient.service().submitFastFind(params)
    }

    /**
     * Sends the same four parameters as verifyCode, but to the transfer endpoint instead of the
     * find endpoint.
     */
    fun submitCode(): LiveData<ApiBaseResponse<Any>> {
        val params = HashMap<String, String>().apply {
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
            this["phone"] = phone
            this["area"] = PrefsStore.getPref(AppConfig.state.getCityKey(), "").toString()
            this["code"] = code
        }
        return ApiClient.service().submitFastTransfer(params)
    }
}
