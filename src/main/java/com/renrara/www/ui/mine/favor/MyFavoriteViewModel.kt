/*
 * Builds the parameter maps for the favourites screens and returns the api service's LiveData for
 * each call directly, so callers observe the network result. Every request adds a sign field from
 * SignUtils over the preference stored under AppConfig.signKey(), read with an empty default. The
 * list calls send the page number as a string, and removal sends the ids joined into one field.
 */
package com.renrara.www.ui.mine.favor

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.renrara.www.bean.BrandJoinedCollectDataBean
import com.renrara.www.bean.http.HttpRespFavorInfoList
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.bean.http.ProjectFavorListObject
import com.renrara.www.http.ApiBaseResponse
import app.util.PrefsStore
import config.AppConfig
import com.renrara.www.http.SignUtils
import unnamed.ApiClient

class MyFavoriteViewModel : ViewModel() {
    /**
     * Sends every id in one request, together with the caller's type.
     */
    fun removeFavorites(idList: ArrayList<String>, type: String): LiveData<ApiBaseResponse<Any>> {
        val sb = StringBuilder()
        // Joins the ids into a comma separated list
        idList.forEachIndexed { index, str ->
            sb.append(str)
            // No comma follows the last id: ["3", "7", "9"] becomes "3,7,9", and a single id is
            // sent on its own.
            if (index != idList.size - 1) {
                sb.append(",")
            }
        }
        val hashMap = HashMap<String, String>()
        hashMap["type"] = type
        hashMap["id"] = sb.toString()
        hashMap["sign"] = SignUtils.sign(PrefsStore.getPref(AppConfig.signKey(), ""), "").toString()
        return ApiClient.getApiService().clearCollectList(hashMap)
    }

    fun getFavorInfoList(page: Int): LiveData<ApiBaseResponse<HttpRespFavorInfoList>> {
        val hashMap = HashMap<String, String>()
        hashMap["page"] = page.toString()
        hashMap["sign"] = SignUtils.sign(PrefsStore.getPref(AppConfig.signKey(), ""), "").toString()
        return ApiClient.getApiService().getArticleCollectList(hashMap)
    }

    fun getBrandFavorites(page: Int): LiveData<ApiBaseResponse<BrandJoinedCollectDataBean>> {
        val hashMap = HashMap<String, String>()
        hashMap["page"] = page.toString()
        hashMap["sign"] = SignUtils.sign(PrefsStore.getPref(AppConfig.signKey(), ""), "").toString()
        return ApiClient.getApiService().getBrandCollectList(hashMap)
    }

    fun getFavorOrders(
        type: String,
        page: Int
    ): LiveData<ApiBaseResponse<HttpRespOrders>> {
        val hashMap = HashMap<String, String>()
        // This call names the page parameter "p", while the other list calls use "page".
        hashMap["p"] = page.toString()
        hashMap["type"] = type
        hashMap["sign"] = SignUtils.sign(PrefsStore.getPref(AppConfig.signKey(), ""), "").toString()
        return ApiClient.getApiService().getCollectLog(hashMap)
    }

    fun getFavorProjects(page: Int): LiveData<ApiBaseResponse<ProjectFavorListObject>> {
        val hashMap = HashMap<String, String>()
        hashMap["page"] = page.toString()
        // Same parameters as the brand and article list calls, sent to the demand collect
        // endpoint.
        hashMap["sign"] = SignUtils.sign(PrefsStore.getPref(AppConfig.signKey(), ""), "").toString()
        return ApiClient.getApiService().getDemandCollectList(hashMap)
    }
}
