/*
 * Builds request maps for the release-order screens and passes each one to a single
 * ApiClient.api() call, returning that call's LiveData unchanged so the caller observes the
 * response. Each method reads the stored sign from PrefsStore again when it is called, so a sign
 * saved later is used by the next request. No state is kept between calls.
 */
package com.renrara.www.ui.mine.relase

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.renrara.www.bean.http.HttpRespReleaseOrders
import com.renrara.www.http.ApiBaseResponse

import config.AppConfig

import app.util.PrefsStore

import unnamed.ApiClient

class OrderPublicViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * 刷新订单
     */
    fun updateOrderData(id: String, data_type: String): LiveData<ApiBaseResponse<Any>> {
        val map = HashMap<String, String>()
        // If nothing is stored, the pref read falls back to the given default, and toString turns
        // the result into the String the map needs, so "sign" is always in the map.
        map["sign"] = PrefsStore.getPref(AppConfig.AppSettings.signKey, "").toString()
        map["id"] = id
        map["data_type"] = data_type
        // data_type is forwarded exactly as given; this method does not check it.
        return ApiClient.api().updateShopTime(map)
    }

    /**
     * 关闭订单
     */
    fun closeOrder(id: String): LiveData<ApiBaseResponse<Any>> {
        val map = HashMap<String, String>()
        map["sign"] = PrefsStore.getPref(AppConfig.AppSettings.signKey, "").toString()
        map["id"] = id
        return ApiClient.api().deleteFind(map)
    }


    /**
     * 获取列表
     */
    fun getReleaseOrders(): LiveData<ApiBaseResponse<HttpRespReleaseOrders>> {
        val map = HashMap<String, String>()
        map["sign"] = PrefsStore.getPref(AppConfig.AppSettings.signKey, "").toString()
        // The list requests send only the sign and take no id.
        return ApiClient.api().getReleasedShops(map)
    }


    /**
     * 获取列表
     */
    fun getReceivedOrders(): LiveData<ApiBaseResponse<HttpRespReleaseOrders>> {
        val map = HashMap<String, String>()
        map["sign"] = PrefsStore.getPref(AppConfig.AppSettings.signKey, "").toString()
        return ApiClient.api().getVerifyShops(map)
    }

    /**
     * 获取列表
     */
    fun getOrderStats(): LiveData<ApiBaseResponse<HttpRespReleaseOrders>> {
        val map = HashMap<String, String>()
        map["sign"] = PrefsStore.getPref(AppConfig.AppSettings.signKey, "").toString()
        return ApiClient.api().getStoppedShops(map)
    }


    /**
     * 删除订单
     */
    fun deleteOrder(id: String): LiveData<ApiBaseResponse<Any>> {
        val map = HashMap<String, String>()
        map["sign"] = PrefsStore.getPref(AppConfig.AppSettings.signKey, "").toString()
        map["id"] = id
        return ApiClient.api().deleteTransfer(map)
    }


}
