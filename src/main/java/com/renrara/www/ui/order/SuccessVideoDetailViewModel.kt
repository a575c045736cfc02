/*
 * Builds the request parameters for a success video's detail and for its recommendations, then
 * returns the API client's LiveData for each. Both requests add the stored sign, and only the
 * recommendations request adds the stored city id.
 */
package com.renrara.www.ui.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.renrara.www.bean.http.HttpSuccessVideoInfo
import com.renrara.www.bean.http.RecommendSuccessVideoList
import com.renrara.www.http.ApiBaseResponse

import config.AppConfig
import app.util.PrefsStore

import unnamed.ApiClient

import java.util.HashMap

class SuccessVideoDetailViewModel : ViewModel() {
    /**
     * Each call builds a new parameter map and a new request, and the stored values are read with
     * an empty-string default.
     */
    fun getRecommendVideos(shopId: String): LiveData<ApiBaseResponse<RecommendSuccessVideoList?>> {
        val params = HashMap<String, String>()
        params["id"] = shopId
        params["city_id"] = PrefsStore.getPref(AppConfig.cityIdKey(), "").toString()
        params["sign"] = PrefsStore.getPref(AppConfig.signKey(), "").toString()
        return ApiClient.getApi().getRecommendSuccessVideos(params)
    }

    /**
     * The same id and sign as the recommendations request, without city_id; the result may be
     * null.
     */
    fun getVideoDetail(shopId: String): LiveData<ApiBaseResponse<HttpSuccessVideoInfo?>>? {
        val params = HashMap<String, String>()
        params["id"] = shopId
        params["sign"] = PrefsStore.getPref(AppConfig.signKey(), "").toString()
        return ApiClient.getApi().getSuccessVideoDetails(params)
    }
}
