/*
 * Builds the article category, detail and list requests, each sending the stored token as "sign"
 * and returning the API service's LiveData as it is. searchTitle is the one piece of held state.
 * search stores it and announces the change through resultLiveData, and every later loadInfoList
 * call sends it as "title".
 */
package com.renrara.www.ui.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renrara.www.bean.ArticleCateResultBean
import com.renrara.www.bean.ArticleContentResultBean
import com.renrara.www.bean.http.HttpRespInfoList
import com.renrara.www.http.ApiBaseResponse

import java.util.HashMap

import config.AppConfig

import app.util.PrefsStore

import unnamed.ApiClient

class ArticleViewModel : ViewModel() {

    var searchTitle: String = ""
    /**
     * Used only as a signal: search posts a response with code 0 here. postValue may be called
     * from any thread and is delivered on the main thread.
     */
    val resultLiveData: MutableLiveData<ApiBaseResponse<String>> = MutableLiveData()

    fun loadCategories(): LiveData<ApiBaseResponse<ArticleCateResultBean>> {
        val params = HashMap<String, String>().apply {
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
        }
        return ApiClient.service().getArticleCategories(params)
    }

    fun loadArticleContent(articleId: String): LiveData<ApiBaseResponse<ArticleContentResultBean>> {
        val params = hashMapOf<String, String>().apply {
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
            this["city_id"] = PrefsStore.getPref(AppConfig.state.getCityKey(), "").toString()
            this["id"] = articleId
        }
        return ApiClient.service().getArticleDetails(params)
    }

    fun loadInfoList(cateId: String, page: Int): LiveData<ApiBaseResponse<HttpRespInfoList>> {
        val params = hashMapOf<String, String>().apply {
            this["sign"] = PrefsStore.getPref(AppConfig.state.getTokenKey(), "").toString()
            // The page arrives as an Int and is sent as text; for example, 2 becomes "2".
            this["page"] = page.toString()
            this["cate"] = cateId
            this["city"] = PrefsStore.getPref(AppConfig.state.getCityKey(), "").toString()
            this["title"] = searchTitle
        }
        return ApiClient.service().getArticleList(params)
    }

    fun search(searchContent: String) {
        searchTitle = searchContent
        resultLiveData.postValue(ApiBaseResponse(0, "共享数据"))
    }
}
