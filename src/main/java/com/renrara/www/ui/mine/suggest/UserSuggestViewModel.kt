/*
 * Builds request maps for the feedback screen's four server calls and returns the LiveData that
 * each API call produces, keeping no response state of its own. Every map carries the stored sign
 * preference. Only the submit call adds the user's text and category, which it takes from the two
 * public fields.
 */
package com.renrara.www.ui.mine.suggest

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.renrara.www.bean.http.HttpRespMenuData
import com.renrara.www.bean.http.HttpRespRequest
import com.renrara.www.http.ApiBaseResponse
import config.AppConfig.AppSettings
import unnamed.ApiClient.ApiClientHolder
import app.util.PrefsStore

class UserSuggestViewModel : ViewModel() {
    
    /**
     * submitSuggestion reads this and cate when it is called, so the screen must set both before
     * submitting; both start empty.
     */
    var content: String = ""
    var cate: String = ""
    
    fun fetchRequestList(): LiveData<ApiBaseResponse<HttpRespRequest>> {
        val params = HashMap<String, String>()
        // The key is sent even when no sign has been stored, carrying the supplied default.
        params["sign"] = PrefsStore.getPref(AppSettings.signKey(), "").toString()
        return ApiClientHolder.api().getProblems(params)
    }
    
    fun fetchRequestDetail(): LiveData<ApiBaseResponse<HttpRespRequest>> {
        val params = HashMap<String, String>()
        params["sign"] = PrefsStore.getPref(AppSettings.signKey(), "").toString()
        return ApiClientHolder.api().getMyFeedback(params)
    }
    
    fun fetchMenuData(): LiveData<ApiBaseResponse<HttpRespMenuData>> {
        val params = HashMap<String, String>()
        params["sign"] = PrefsStore.getPref(AppSettings.signKey(), "").toString()
        return ApiClientHolder.api().getFeedbackCategories(params)
    }
    
    fun submitSuggestion(): LiveData<ApiBaseResponse<Any>> {
        val params = HashMap<String, String>()
        params["content"] = content
        params["cate"] = cate
        params["sign"] = PrefsStore.getPref(AppSettings.signKey(), "").toString()
        return ApiClientHolder.api().submitFeedback(params)
    }
    
    
}
