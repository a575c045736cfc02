/*
 * Supplies the home screen's data requests. Each method builds a parameter map and returns the API
 * service's LiveData response directly, keeping no cached results. Every request sends the token
 * stored in preferences as "sign", read fresh on each call. The recommendation, order and shop
 * requests also send the stored city and always ask for page 1. typeId is the only state held, and
 * only loadShops reads it, so it must be set before that call.
 */
package com.renrara.www.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.renrara.www.bean.BrandJoinedListDataBean
import com.renrara.www.bean.HomeLableBean
import com.renrara.www.bean.HomeNavResultBean
import com.renrara.www.bean.HomeShopResultBean
import com.renrara.www.bean.HomeTopResultBean
import com.renrara.www.bean.HomeVideoResultBean
import com.renrara.www.bean.http.HttpRespBannerImages
import com.renrara.www.bean.http.HttpRespMessageCount
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.http.ApiBaseResponse

import java.util.HashMap

import config.AppConfig

import app.util.PrefsStore

import unnamed.ApiClient

class HomePageViewModel : ViewModel() {

    /**
     * Category filter sent as "type_id" by loadShops; set it before each shop load that needs a
     * different category.
     */
    var typeId: String = ""

    fun loadMessageCount(): LiveData<ApiBaseResponse<HttpRespMessageCount>> {
        val params = HashMap<String, String>().apply {
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
        }
        return ApiClient.service().getMessageAndChatCount(params)
    }

    fun loadBanners(type: String): LiveData<ApiBaseResponse<HttpRespBannerImages>> {
        val params = HashMap<String, String>().apply {
            // The caller's type picks the banner slot and is passed through as "position" with no
            // checking.
            this["position"] = type
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
        }
        return ApiClient.service().getBannerImages(params)
    }

    fun loadBrandList(): LiveData<ApiBaseResponse<BrandJoinedListDataBean>> {
        val params = HashMap<String, String>().apply {
            // The query is fixed to an empty title, the first page and ten items, so this call
            // only ever returns one page of brands.
            this["title"] = ""
            this["page"] = "1"
            this["limit"] = "10"
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
        }
        return ApiClient.service().getBrandJoinList(params)
    }

    fun loadNavigation(): LiveData<ApiBaseResponse<HomeNavResultBean>> {
        val params = HashMap<String, String>().apply {
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
        }
        return ApiClient.service().getNavList(params)
    }

    fun loadLabels(): LiveData<ApiBaseResponse<HomeLableBean>> {
        val params = HashMap<String, String>().apply {
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
        }
        return ApiClient.service().getActivityLabels(params)
    }

    fun loadTopResults(): LiveData<ApiBaseResponse<HomeTopResultBean>> {
        val params = HashMap<String, String>().apply {
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
            this["city"] = PrefsStore.getPref(AppConfig.state.getCityKey(), "").toString()
            this["page"] = "1"
        }
        return ApiClient.service().getRecommendTransfers(params)
    }

    fun loadVideos(): LiveData<ApiBaseResponse<HomeVideoResultBean>> {
        val params = HashMap<String, String>().apply {
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
        }
        return ApiClient.service().getHomeSuccessVideos(params)
    }

    fun loadOrders(): LiveData<ApiBaseResponse<HttpRespOrders>> {
        val params = HashMap<String, String>().apply {
            this["page"] = "1"
            // Asks for page 1 with the stored city; the city is read on each call, so a city
            // switch is picked up on the next load.
            this["city"] = PrefsStore.getPref(AppConfig.state.getCityKey(), "").toString()
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
        }
        return ApiClient.service().getNewRecommendFinds(params)
    }

    fun loadShops(): LiveData<ApiBaseResponse<HomeShopResultBean>> {
        val params = HashMap<String, String>().apply {
            this["page"] = "1"
            this["city"] = PrefsStore.getPref(AppConfig.state.getCityKey(), "").toString()
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
            // typeId is read at call time; for example, setting typeId to "3" and then calling
            // loadShops sends type_id=3.
            this["type_id"] = typeId
        }
        return ApiClient.service().getNewActivity(params)
    }
}
