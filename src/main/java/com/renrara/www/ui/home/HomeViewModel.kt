/*
 * Builds the request parameters for each home-screen API call and returns the LiveData that
 * RetrofitManage.apiServiceX hands back. Each method fills a fresh HashMap and adds the stored
 * signature token under "sign"; several also add the stored city code. The class holds no fields,
 * so every value comes from its arguments or preferences at call time, and callers observe the
 * returned LiveData for the result.
 */
package com.renrara.www.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import config.AppConfig as MyConstant
import com.renrara.www.bean.http.ConfigBean
import com.renrara.www.bean.http.HttpRespBannerImages
import com.renrara.www.bean.http.HttpRespMarqueeInfos
import com.renrara.www.bean.http.HttpRespMessageCount
import com.renrara.www.bean.http.HttpRespOrders
import com.renrara.www.bean.http.ProjectListObject
import com.renrara.www.bean.http.RecommendSuccessVideoList
import com.renrara.www.http.ApiBaseResponse
import app.util.PrefsStore as SpUtils

import unnamed.ApiClient as RetrofitManage

class HomeViewModel : ViewModel() {

    /**
     * 获取轮播图
     */
    fun getBannerDatas(type : String): LiveData<ApiBaseResponse<HttpRespBannerImages>>{
        val params = HashMap<String, String>()
        params["position"] = type
        // The token is read from preferences on every call rather than cached, so a token saved
        // later is picked up by the next request without recreating the ViewModel.
        params["sign"]= SpUtils.getPref(MyConstant.signatureToken, "").toString()
        return RetrofitManage.apiServiceX.getHomeBannerImages(params)
    }

    /**
     *  获取菜单按钮
     */
    fun getHomeMenu(): LiveData<ApiBaseResponse<HttpRespBannerImages>>{
        val params = HashMap<String, String>()
        params["sign"]= SpUtils.getPref(MyConstant.signatureToken, "").toString()
        return RetrofitManage.apiServiceX.getHomeMenu(params)
    }

    /**
     *  首页推荐转出
     */
    fun getRecommendedTransferOut(page : Int): LiveData<ApiBaseResponse<HttpRespOrders>>{
        val params = HashMap<String, String>()
        params["page"]= page.toString()
        // "" is passed as the fallback for the city code, so the request is still built when no
        // city has been stored.
        params["city"]= SpUtils.getPref(MyConstant.CITY_CODE, "").toString()
        params["sign"]= SpUtils.getPref(MyConstant.signatureToken, "").toString()
        return RetrofitManage.apiServiceX.getTransferList(params)
    }

    /**
     *  首页推荐转入
     */
    fun getRecommendedTransferIn(page:Int): LiveData<ApiBaseResponse<HttpRespOrders>>{
        val params = HashMap<String, String>()
        params["page"]= page.toString()
        params["city"]= SpUtils.getPref(MyConstant.CITY_CODE, "").toString()
        params["sign"]= SpUtils.getPref(MyConstant.signatureToken, "").toString()
        // Same parameters as getRecommendedTransferOut; only the endpoint differs, getFindList
        // instead of getTransferList.
        return RetrofitManage.apiServiceX.getFindList(params)
    }

    /**
     * 获取首页跑马灯信息
     */
    fun getMarquee(): LiveData<ApiBaseResponse<HttpRespMarqueeInfos>>{
        val params = HashMap<String, String>()
        // Here the city code is sent under the key "id" rather than "city", as getHqProject also
        // does.
        params["id"]= SpUtils.getPref(MyConstant.CITY_CODE, "").toString()
        params["sign"]= SpUtils.getPref(MyConstant.signatureToken, "").toString()
        return RetrofitManage.apiServiceX.getMarquee(params)
    }

    /**
     * 红旗热门项目
     */
    fun getHqProject(): LiveData<ApiBaseResponse<ProjectListObject>>{
        val params = HashMap<String, String>()
        params["id"]= SpUtils.getPref(MyConstant.CITY_CODE, "").toString()
        // The page is fixed at "1", so this method only ever requests the first page of the list.
        params["page"]= "1"
        params["sign"]= SpUtils.getPref(MyConstant.signatureToken, "").toString()
        return RetrofitManage.apiServiceX.getDemandList(params)
    }

    /**
     *  获取系统消息数量
     */
    fun getBageCount(): LiveData<ApiBaseResponse<HttpRespMessageCount>>{
        val params = HashMap<String, String>()
        params["sign"]= SpUtils.getPref(MyConstant.signatureToken, "").toString()
        return RetrofitManage.apiServiceX.getMessageAndChatCount(params)
    }

    /**
     * The response's type argument is nullable, so observers must allow for a null video list.
     */
    fun getHomeVideoList(): LiveData<ApiBaseResponse<RecommendSuccessVideoList?>>{
        val params = HashMap<String, String>()
        params["sign"]= SpUtils.getPref(MyConstant.signatureToken, "").toString()
        return RetrofitManage.apiServiceX.getRecommendSuccessVideos(params)
    }

    /**
     * Requests one config entry by the given name; ConfigBean is nullable in the response type, so
     * an absent entry can arrive as null.
     */
    fun getConfig(name: String): LiveData<ApiBaseResponse<ConfigBean?>>{
        val params = HashMap<String, String>()
        params["name"] = name
        params["sign"]= SpUtils.getPref(MyConstant.signatureToken, "").toString()
        return RetrofitManage.apiServiceX.getAppConfig(params)
    }
}
