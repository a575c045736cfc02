/*
 * Builds the request parameters for the user-centre screen's network calls and hands each map to
 * ApiClient.service(), returning its LiveData for the caller to observe. Every fetch method starts
 * from a fresh map holding the stored "sign" preference. It then adds at most one key from the
 * caller's argument before issuing its own request.
 */
package com.renrara.www.ui.mine

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.renrara.www.bean.http.HttpUserInfo
import com.renrara.www.bean.http.ConfigBean
import com.renrara.www.bean.http.HttpRespBannerImages
import com.renrara.www.bean.http.HttpRespReleaseCountData
import com.renrara.www.http.ApiBaseResponse
import config.AppConfig
import app.util.PrefsStore
import unnamed.ApiClient

class MineViewModel(application: Application) : AndroidViewModel(application) {
    var page: String = "1"

    fun fetchUserInfo(): LiveData<ApiBaseResponse<HttpUserInfo>> {
        val params: MutableMap<String, String> = HashMap()
        // If the preference is absent, the empty-string default is sent, so the request still
        // carries a sign key.
        params["sign"] = PrefsStore.getPref(AppConfig.AppSettings.key(), "").toString()
        return ApiClient.service().getUserInfo(params)
    }

    fun fetchConfig(where: String): LiveData<ApiBaseResponse<ConfigBean>> {
        val params: MutableMap<String, String> = HashMap()
        params["sign"] = PrefsStore.getPref(AppConfig.AppSettings.key(), "").toString()
        // The caller's argument goes under "name" here, but under "position" in fetchBannerImages.
        params["name"] = where
        return ApiClient.service().getAppConfig(params)
    }
    
    fun fetchBannerImages(where:String):LiveData<ApiBaseResponse<HttpRespBannerImages>>{
        val params: MutableMap<String, String> = HashMap()
        params["sign"] = PrefsStore.getPref(AppConfig.AppSettings.key(), "").toString()
        params["position"] = where
        return ApiClient.service().getBannerImages(params)
    }
    
    fun fetchReleaseCount(): LiveData<ApiBaseResponse<HttpRespReleaseCountData>>{
        val params: MutableMap<String, String> = HashMap()
        params["sign"] = PrefsStore.getPref(AppConfig.AppSettings.key(), "").toString()
        return ApiClient.service().getReleaseCount(params)
    }
}
