/*
 * Builds the request parameters for three message endpoints and returns the LiveData the API
 * client gives back for each call. Every request carries the stored sign, and the list request
 * also carries the stored city, each read from preferences on every call. The page field holds the
 * last page the list fragment loaded successfully.
 */
package com.renrara.www.ui.message

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import config.AppConfig
import app.util.PrefsStore
import com.renrara.www.bean.MessageCateList
import com.renrara.www.bean.http.HttpRespMessageList
import com.renrara.www.bean.http.MessageListObject
import com.renrara.www.http.ApiBaseResponse
import unnamed.ApiClient

class MessageListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts at 1, so a load-more before any successful refresh asks for page 2.
     */
    var page = 1

    fun loadMessageList(category: String,page:Int): LiveData<ApiBaseResponse<HttpRespMessageList>> {
        val params = HashMap<String, String>()
        params["cate"] = category
        params["page"] = page.toString()
        // If no city or sign is stored, the default "" is sent.
        params["city"] = PrefsStore.getPref(AppConfig.city, "").toString()
        params["sign"] = PrefsStore.getPref(AppConfig.sign, "").toString()
        return ApiClient.api().getNewMessageList(params)
    }

    fun loadCategories(): LiveData<ApiBaseResponse<MessageCateList>> {
        val params = HashMap<String, String>()
        params["sign"] = PrefsStore.getPref(AppConfig.sign, "").toString()
        return ApiClient.api().getMessageCategoriesAndChats(params)
    }

    fun loadMessageDetail(id: String): LiveData<ApiBaseResponse<MessageListObject>> {
        val params = HashMap<String, String>()
        params["id"] = id
        params["sign"] = PrefsStore.getPref(AppConfig.sign, "").toString()
        return ApiClient.api().getMessageInfo(params)
    }
}
