/*
 * Builds a search request from filter and paging fields that callers assign directly, then returns
 * whatever LiveData ApiClient.service.getFindList gives back. Nothing is checked or cached, so the
 * fields must be set before fetchOrders is called, and each call starts a new request.
 */
package com.renrara.www.ui.order

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.http.ApiBaseResponse
import config.AppConfig
import unnamed.ApiClient
import app.util.PrefsStore

class NewTransferInOrdersViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Sent as its decimal string, so page 3 becomes "3"; the caller advances it between calls.
     */
    var page = 1
    var city = ""
    var industryPath = ""
    var acreage = ""
    var area = ""
    var rent = ""
    var sortField = ""
    var sort = ""
    var title = ""

    fun fetchOrders() : LiveData<ApiBaseResponse<HttpRespOrders>>{
        // The hot, top and recommend keys are always sent with fixed empty values, and the sign
        // value is read from PrefsStore on every call, with "" as the fallback.
        val map = hashMapOf(
            "title" to title,
            "industry_path" to industryPath,
            "acreage" to acreage,
            "rent" to rent,
            "area" to area,
            "sort_field" to sortField,
            "sort" to sort,
            "city" to city,
            "hot" to "",
            "top" to "",
            "recommend" to "",
            "page" to page.toString(),
            "sign" to PrefsStore.getPref(AppConfig.AppSettings.signKey, "").toString()
        )
        return ApiClient.service.getFindList(map)
    }

}
