/*
 * Supplies the order detail screen with server data and runs the online-consultation flow. Most
 * methods build a string map of request fields and add a sign value read from preferences. They
 * return the service's LiveData unchanged, so the page observes each call itself. onlineAsk
 * instead works on an IO coroutine and reports every stage through resultLiveData. There, -100
 * means waiting, 0 or 1 a URL to open, and -99 an error message. Its steps pass data to one
 * another through preference keys, written early and read later.
 */
package com.renrara.www.ui.order

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import config.AppConfig
import app.util.CommonUtils
import app.util.PrefsStore

import com.renrara.www.bean.RecommendDataBean
import com.renrara.www.bean.ShangQiaoBean
import com.renrara.www.bean.UserInforBean
import com.renrara.www.bean.http.ConfigBean
import com.renrara.www.bean.http.Favorite
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.bean.http.TransferDetailsBean
import com.renrara.www.http.ApiBaseResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.ApiClient

class TransferOutAndTransferInDetailViewModel : ViewModel() {

    // 将在线咨询的结果通知给页面层（Activity/Fragment）
    val resultLiveData = MutableLiveData<ApiBaseResponse<String>>()

    /**
     * Sends the id with the sign value, which is an empty string when the preference is absent; no
     * request state is kept in this ViewModel.
     */
    fun getTransferDetails(shopID: String): LiveData<ApiBaseResponse<TransferDetailsBean>> {
        val hashMap = HashMap<String, String>()
        hashMap["id"] = shopID//门店编号
        hashMap["sign"] = PrefsStore.getPref(AppConfig.state.signSecret, "").toString() //密钥
        return ApiClient.getApiService().getTransferShopInfo(hashMap)
    }

    /**
     * Same request fields as getTransferDetails, sent to a different service endpoint.
     */
    fun getShopTransferDetails(shopId: String): LiveData<ApiBaseResponse<TransferDetailsBean>> {
        val hashMap = HashMap<String, String>()
        hashMap["id"] = shopId//门店编号
        hashMap["sign"] = PrefsStore.getPref(AppConfig.state.signSecret, "").toString() //密钥
        return ApiClient.getApiService().getFindShopInfo(hashMap)
    }

    /**
     * Sends id, type and sign to setCollectQuery; type is passed through exactly as the caller
     * gives it.
     */
    fun getFavorite(objectID: String, type: String): LiveData<ApiBaseResponse<Favorite>> {
        val hashMap = HashMap<String, String>()
        hashMap["id"] = objectID//门店编号
        hashMap["type"] = type
        hashMap["sign"] = PrefsStore.getPref(AppConfig.state.signSecret, "").toString() //密钥
        return ApiClient.getApiService().setCollectQuery(hashMap)
    }

    /**
     * The page goes as text, so pageNumber 2 is sent as "2"; city_id falls back to an empty string
     * when no city is stored.
     */
    fun getRecommendData(shopId: String, pageNumber: Int): LiveData<ApiBaseResponse<RecommendDataBean>> {
        val hashMap = HashMap<String, String>()
        hashMap["id"] = shopId//门店编号
        hashMap["city_id"] = PrefsStore.getPref(AppConfig.state.cityId, "").toString()
        hashMap["page"] = pageNumber.toString()
        hashMap["sign"] = PrefsStore.getPref(AppConfig.state.signSecret, "").toString() //密钥
        return ApiClient.getApiService().getUserLikeRecommend(hashMap)
    }

    fun getConfig(name: String): LiveData<ApiBaseResponse<ConfigBean>> {
        val hashMap = HashMap<String, String>()
        hashMap["name"] = name
        hashMap["sign"] = PrefsStore.getPref(AppConfig.state.signSecret, "").toString() //密钥
        return ApiClient.getApiService().getAppConfig(hashMap)
    }

    /**
     * Passes the caller's map as is: no sign is added here, so the caller must put in every field
     * the endpoint needs.
     */
    fun fetchWithMap(map: HashMap<String, String>): LiveData<ApiBaseResponse<Any>> {
        return ApiClient.getApiService().appointSeeStore(map)
    }

    /**
     * Like fetchWithMap, the map reaches submitBidInquiry without any added fields.
     */
    fun postWithMap(map: HashMap<String, String>): LiveData<ApiBaseResponse<Any>> {
        return ApiClient.getApiService().submitBidInquiry(map)
    }

    fun onlineAsk(bean: OrderDetailObject) {
        // The network calls below run one after another on the IO dispatcher, each awaited before
        // the next starts.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // -100 lets the page show a waiting state before any request is made.
                resultLiveData.postValue(ApiBaseResponse(-100, "请稍等..."))
                // An order with no creator id opens the configured URL; otherwise the chat session
                // is prepared.
                if (bean.getCreate_id().isNullOrEmpty()) {
                    val hashMap = HashMap<String, String>().apply {
                        this["name"] = "api_kf_url"
                        this["sign"] = PrefsStore.getPref(AppConfig.state.signSecret, "").toString()
                    }
                    val shopResponse = ApiClient.getAltApiService().getShangQiaoConfig(hashMap)
                    // If data is not a ShangQiaoBean the cast throws, and the catch turns that
                    // into the -99 network message.
                    val shopDataResponse = shopResponse.data as ShangQiaoBean?

                    if (shopResponse.code == 200 && shopDataResponse != null && shopDataResponse.result.isNotEmpty()) {
                        // Code 0 carries the URL from config in data.
                        resultLiveData.postValue(ApiBaseResponse(0, "打开商桥成功", shopDataResponse.result))
                    } else {
                        resultLiveData.postValue(ApiBaseResponse(-99, "商桥路径错误!"))
                    }
                } else {
                    val userInfoResponseApiBaseResponse = ApiClient.getAltApiService().getUserInfoSuspend(HashMap<String, String>().apply {
                        this["sign"] = PrefsStore.getPref(AppConfig.state.signSecret, "").toString()
                    })
                    CommonUtils.doNothing("在线客服返回个人信息-->$userInfoResponseApiBaseResponse")
                    val userInfoResponse = userInfoResponseApiBaseResponse.data as UserInforBean?
                    if (userInfoResponseApiBaseResponse.code == 200 && userInfoResponse != null) {
                        if (userInfoResponse!!.result != null){
                            // Cached for the chat URL built below; this key, trailing space
                            // included, must match the one read there.
                            PrefsStore.putPref("user_head_portrait ", userInfoResponse.result.header_img)
                            PrefsStore.putPref("encryption_phone", userInfoResponse.result.user_phone)
                        }
                    }

                    // The phone sent here comes from actual_phone, which this method never writes,
                    // so it must already be stored before the call.
                    val kfTokenResponse = ApiClient.getKFApiService().getToken(HashMap<String, String>().apply {
                        this["mobile"] = PrefsStore.getPref("actual_phone", "").toString()
                        this["be_url"] = "android"
                        this["af_url"] = ""
                    })
                    // A null token is stored as an empty string, so the later read still yields a
                    // value.
                    PrefsStore.putPref("kf_token",kfTokenResponse.data ?: "")
                    val sysHistoryResponse = ApiClient.getKFApiService().addHistory(HashMap<String, String>().apply {
                        this["url"] = bean.info_url
                    })

                    CommonUtils.doNothing("客服系统添加浏览记录返回-->$sysHistoryResponse")
                    // Success on this service is code 0, unlike the 200 checked on the other
                    // responses.
                    if (sysHistoryResponse.code == 0) {
                        // Values are encoded before being appended, so chatBaseUrl must already end
                        // where a query parameter can start.
                        val chatCore = AppConfig.state.chatBaseUrl+
                                "user_icon=" + Uri.encode(PrefsStore.getPref("user_head_portrait ", "").toString()) +
                                "&job_number=" + Uri.encode(bean!!.getKf_job_number().toString()) +
                                "&store_url=" + Uri.encode(bean!!.getInfo_url().toString()) +
                                "&store_id=" + Uri.encode(bean!!.getShopID().toString()) +
                                "&token=" + Uri.encode(PrefsStore.getPref("kf_token", "").toString()) +
                                "&chat_mobile=" + Uri.encode(PrefsStore.getPref("encryption_phone", "").toString()) +
                                "&device=android"
                        CommonUtils.doNothing("拼接客服聊天-->$chatCore")
                        // Code 1 tells the page that data holds the chat URL, as distinct from
                        // code 0 above.
                        resultLiveData.postValue(ApiBaseResponse(1, "添加浏览记录成功!", chatCore))
                    }else{
                        resultLiveData.postValue(ApiBaseResponse(-99, sysHistoryResponse.msg))
                    }
                }
            } catch (e: Exception) {
                // Any exception in either branch ends in the same -99 result, so the page always
                // leaves the waiting state.
                CommonUtils.doNothing("在线客服异常-->$e")
                resultLiveData.postValue(ApiBaseResponse(-99, "网络异常!"))

            }

        }

    }
}
