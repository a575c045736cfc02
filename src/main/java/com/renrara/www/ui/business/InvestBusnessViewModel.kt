/*
 * Keeps the business screen's query, paging and consult form state and turns it into request maps
 * for ApiClient's service. Every request adds a "sign" taken from preferences, or an empty string
 * when none is stored. The page counter is only read here; the list screen resets and advances it.
 */
package com.renrara.www.ui.business

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.renrara.www.bean.BusinessBean
import com.renrara.www.bean.http.HttpRespBusinessList
import com.renrara.www.http.ApiBaseResponse

import config.AppConfig

import unnamed.ApiClient

import app.util.PrefsStore

class InvestBusnessViewModel(application: Application) :
    AndroidViewModel(application) {
    var title: String = ""
    var name: String = ""
    var phone: String = ""
    var page: Int = 1
    /**
     * Requests one business by id, with the same "sign" value the other calls send.
     */
    fun loadShopDetail(id: String): LiveData<ApiBaseResponse<BusinessBean>> {
        val map = HashMap<String, String>()
        map["id"] = id
        map["sign"] = PrefsStore.getPref(AppConfig.settings.signKey, "").toString()
        return ApiClient.holder.service.getBusinessInfo(map)
    }

    fun loadBusinessList(): LiveData<ApiBaseResponse<HttpRespBusinessList>> {
        return ApiClient.holder.service.getBusinessList(hashMapOf<String, String>().apply {
            this["sign"] = PrefsStore.getPref(AppConfig.settings.signKey, "").toString()
            // Sends whatever page the caller last set; this method never changes it.
            this["page"] = page.toString()
            this["title"] = title
        })
    }

    /**
     * Posts the current name and phone for the given business id; both are empty strings unless a
     * form edit set them.
     */
    fun submitConsult(shopId: String): LiveData<ApiBaseResponse<Any>> {
        return ApiClient.holder.service.submitBrandJoinForm(hashMapOf<String, String>().apply {
            this["id"] = shopId
            this["name"] = name
            this["phone"] = phone
            this["sign"] = PrefsStore.getPref(AppConfig.settings.signKey, "").toString()
        })
    }
}
