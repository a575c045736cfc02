/*
 * Holds one shared set of filter and paging fields that callers assign, and offers three fetch
 * methods that each turn a different subset of those fields into a string map for a different
 * ApiClient.service endpoint. Each method reads the fields at call time and returns that
 * endpoint's LiveData as is. Changing a field affects every later call of any of the three
 * methods, so callers set the filters and page before calling. Only fetchListOrders sends
 * listType, fetchVideos is the only method that leaves out city, and a field that is never
 * assigned is still sent with its default value.
 */
package com.renrara.www.ui.order

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.bean.http.HttpSuccessVideo
import com.renrara.www.http.ApiBaseResponse
import config.AppConfig
import unnamed.ApiClient
import app.util.PrefsStore

class NewTransferOutOrdersViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Sent as page.toString() by all three fetch methods.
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
    /**
     * Read only by fetchListOrders, as the list_type key.
     */
    var listType = ""

    fun fetchVideos(): LiveData<ApiBaseResponse<HttpSuccessVideo>>{
        // Leaves out city and list_type, so changing those fields has no effect on this request.
        val map = mapOf(
            "title" to title,
            "industry_path" to industryPath,
            "acreage" to acreage,
            "area" to area,
            "sort_field" to sortField,
            "sort" to sort,
            "page" to page.toString(),
            "rent" to rent,
            "sign" to PrefsStore.getPref(AppConfig.AppSettings.signKey, "").toString()
        )
        return ApiClient.service.getSuccessVideos(map)
    }

    fun fetchListOrders(): LiveData<ApiBaseResponse<HttpRespOrders>>{
        // Besides the shared filters, this sends city, list_type and a transfer_api_page_num value
        // fixed at "10". That value does not change with page, so page 2 sends page "2" with
        // transfer_api_page_num still "10".
        val map = hashMapOf(
            "title" to title,
            "industry_path" to industryPath,
            "acreage" to acreage,
            "area" to area,
            "sort_field" to sortField,
            "sort" to sort,
            "page" to page.toString(),
            "rent" to rent,
            "city" to city,
            "list_type" to listType,
            "transfer_api_page_num" to "10",
            "sign" to PrefsStore.getPref(AppConfig.AppSettings.signKey, "").toString()
        )
        return ApiClient.service.getTransferList(map)
    }

    fun fetchCityOrders() : LiveData<ApiBaseResponse<HttpRespOrders>> {
        // The same keys as fetchVideos plus city, sent to getSuccessTransfers.
        val map = mapOf(
            "title" to title,
            "industry_path" to industryPath,
            "acreage" to acreage,
            "area" to area,
            "sort_field" to sortField,
            "sort" to sort,
            "page" to page.toString(),
            "rent" to rent,
            "city" to city,
            "sign" to PrefsStore.getPref(AppConfig.AppSettings.signKey, "").toString()
        )
        return ApiClient.service.getSuccessTransfers(map)
    }

}
