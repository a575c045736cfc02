/*
 * Builds the request maps for loading and submitting a shop-finding post, each signed with the
 * "sign" value read from PrefsStore under AppConfig.state.signKey. New posts take their fields
 * from the draft kept in AppConfig.appState. Edits take them from this view model's own public
 * fields, which callers fill beforehand. Both paths send to submitFindShop and differ in the id
 * they pass. clearDraft empties that shared draft, together with the id, area name and image list
 * in AppConfig.state.
 */
package com.renrara.www.ui.release

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.renrara.www.bean.http.HttpRespOrderDetail
import com.renrara.www.http.ApiBaseResponse
import config.AppConfig
import unnamed.ApiClient
import app.util.CommonUtils
import app.util.PrefsStore

/**
 * 找铺
 */
class InsertOrUpdateTransferInOrderViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * These fields are read only by submitEditPost, except content; id names the post being
     * changed and is sent as given.
     */
    var id = ""
    var title = ""
    var categoryPathId = ""
    private var areaId = ""
    var rentId = ""
    var acreageId = ""
    var contactName = ""
    var contactPhone = ""
    /**
     * content is nullable: when it is null, neither submit method sends a "content" key.
     */
    var content: String? = ""

    /**
     * Resets the draft that submitNewPost reads, so a later new post starts empty; the areas get a
     * fresh list, while the image list is cleared in place.
     */
    fun clearDraft() {
        AppConfig.state.id = ""
        AppConfig.appState.transferInTitle = ""
        AppConfig.appState.transferInIndustryId = ""
        AppConfig.appState.transferInIndustryText = ""
        AppConfig.appState.transferInAreas = ArrayList()
        AppConfig.appState.transferInRentId = ""
        AppConfig.appState.transferInRentText = ""
        AppConfig.appState.transferInAcreageId = ""
        AppConfig.appState.transferInAcreageText = ""
        AppConfig.appState.transferInContactName = ""
        AppConfig.appState.transferInContactPhone = ""
        AppConfig.appState.transferInDescription = ""
        AppConfig.state.areaName = ""
        AppConfig.state.imageList.clear()
    }

    fun loadOrderDetail(shopID: String): LiveData<ApiBaseResponse<HttpRespOrderDetail>> {
        val map = HashMap<String, String>().apply {
            // The sign is read from PrefsStore with "" as the default argument and converted to
            // text before being added.
            put("sign", PrefsStore.getPref(AppConfig.state.signKey, "").toString())
            put("id", shopID)
        }
        return ApiClient.holder.api().getFindShopEditEcho(map)
    }

    fun submitNewPost(areaIdString: String): LiveData<ApiBaseResponse<Any>> {
        // A new post sends an empty id, while submitEditPost sends the edited post's id to the
        // same submitFindShop call.
        val map = mutableMapOf(
            "id" to "",
            "title" to AppConfig.appState.transferInTitle,
            "category_path_id" to AppConfig.appState.transferInIndustryId,
            "area_multiple" to areaIdString,
            "rent_id" to AppConfig.appState.transferInRentId,
            "acreage_id" to AppConfig.appState.transferInAcreageId,
            "contact_name" to AppConfig.appState.transferInContactName,
            "contact_phone" to AppConfig.appState.transferInContactPhone
        ).apply {
            // The content field only decides whether the key is sent; the value sent is the draft
            // description, so content = null drops the description even when the draft has one.
            if (content != null) {
                put("content", AppConfig.appState.transferInDescription)
            }
            put("sign", PrefsStore.getPref(AppConfig.state.signKey, "").toString())
        }

        // Both branches pass the same "key-->value" strings to CommonUtils.doNothing, one per map
        // entry, and leave the map unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            map.forEach { (key, value) ->
                CommonUtils.doNothing("找店发布参数$key-->$value")
            }
        } else {
            for (mutableEntry: MutableMap.MutableEntry<String, String> in map) {
                CommonUtils.doNothing("找店发布参数" + mutableEntry.key + "-->" + mutableEntry.value)
            }
        }
        return ApiClient.holder.api().submitFindShop(map)
    }

    fun submitEditPost(areaIdString: String): LiveData<ApiBaseResponse<Any>> {
        val map = mutableMapOf(
            "id" to id,
            "title" to title,
            "category_path_id" to categoryPathId,
            "area_multiple" to areaIdString,
            "rent_id" to rentId,
            "acreage_id" to acreageId,
            "contact_name" to contactName,
            "contact_phone" to contactPhone
        ).apply {
            // Here the value sent is content itself, unlike the new-post path, which sends the
            // draft description.
            content?.let {
                put("content", it)
            }
            put("sign", PrefsStore.getPref(AppConfig.state.signKey, "").toString())
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            map.forEach { (key, value) ->
                CommonUtils.doNothing("修改找店发布参数$key-->$value")
            }
        } else {
            for (mutableEntry in map) {
                CommonUtils.doNothing("修改找店发布参数" + mutableEntry.key + "-->" + mutableEntry.value)
            }
        }
        return ApiClient.holder.api().submitFindShop(map)
    }
}
