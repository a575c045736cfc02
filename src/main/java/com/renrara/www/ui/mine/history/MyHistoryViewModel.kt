/*
 * Builds request parameters and returns the ApiClient service's LiveData for each browsing history
 * list and for clearing history, so callers observe the response directly. Every request adds a
 * sign read from PrefsStore. Nothing is cached: each call starts a new request. deleteSignal is
 * shared through the activity scope so that MyHistoryActivity can tell the tab fragments to clear
 * their lists.
 */
package com.renrara.www.ui.mine.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrara.www.bean.http.HttpRespHistoryInfoList
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.bean.http.ProjectFavorListObject
import com.renrara.www.http.ApiBaseResponse
import config.AppConfig
import unnamed.ApiClient.ApiClientHolder
import app.util.PrefsStore

class MyHistoryViewModel : ViewModel() {

    /**
     * 历史浏览-资讯历史数据
     */
    fun fetchHistoryInfos(page: Int): LiveData<ApiBaseResponse<HttpRespHistoryInfoList>> {
        // This endpoint takes the page number under "page".
        val params = HashMap<String, String>().apply {
            put("page", page.toString())
            put("sign", PrefsStore.getPref(AppConfig.signKey(), "").toString())
        }
        return ApiClientHolder.service().getArticleViewList(params)
    }

    /**
     * 转铺、找铺历史数据
     */
    fun fetchOrders(type: String, page: Int): LiveData<ApiBaseResponse<HttpRespOrders>> {
        val params = HashMap<String, String>().apply {
            // Unlike the other list requests, this endpoint takes the page number under "p".
            put("p", page.toString())
            put("type", type)
            put("sign", PrefsStore.getPref(AppConfig.signKey(), "").toString())
        }
        return ApiClientHolder.service().getViewLog(params)
    }

    /**
     * 优质项目历史数据
     */
    fun fetchProjects(page: Int): LiveData<ApiBaseResponse<ProjectFavorListObject>> {
        val params = HashMap<String, String>().apply {
            put("page", page.toString())
            put("sign", PrefsStore.getPref(AppConfig.signKey(), "").toString())
        }
        return ApiClientHolder.service().getDemandViewList(params)
    }


    /**
     * 按类型请求历史数据
     */
    fun fetchByType(type: String): LiveData<ApiBaseResponse<Any>> {
        // No page is sent; type alone selects the history to clear.
        val params = HashMap<String, String>().apply {
            put("sign", PrefsStore.getPref(AppConfig.signKey(), "").toString())
            put("type", type)
        }
        return ApiClientHolder.service().clearViewLog(params)
    }

    /**
     * Carries the tab index "0" to "3" posted by MyHistoryActivity after deletion is confirmed;
     * HistoryProjectFragment clears its list on "3".
     */
    val deleteSignal = MutableLiveData<String>()
}
