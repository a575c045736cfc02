/*
 * Holds the brand-entry screen's search text, paging position and form fields, and turns them into
 * signed requests to the brand-joining endpoints. Each request reads the sign value from
 * PrefsStore when it is built, so every call picks up the currently stored value. The list,
 * details, banner, join and favorite calls return the LiveData from liveApi() as is; only the list
 * call wraps it, so it can track the page. submitBrandJoin runs in viewModelScope and works in
 * order: it uploads the logo, then each extra image one at a time, then submits the form with the
 * returned URLs, and reports the outcome through submitResult.
 */
package com.renrara.www.ui.brand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.PrefsStore
import app.util.CommonUtils.doNothing
import com.renrara.www.bean.BrandJoinedDetailsBean
import com.renrara.www.bean.BrandJoinedListDataBean
import com.renrara.www.bean.SubmitInsertBrandJoined
import com.renrara.www.bean.UploadImageBean
import com.renrara.www.bean.http.BannerImage
import com.renrara.www.bean.http.Favorite
import com.renrara.www.http.ApiBaseResponse
import kotlinx.coroutines.launch
import config.AppConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.ApiClient
import java.io.File
import java.util.HashMap

class BrandJoinedVM : ViewModel() {
    var title: String = ""
    /**
     * Last page the server returned successfully; loadBrandList reads it to pick the next page and
     * moves it forward only on code 200.
     */
    private var page = 1
    /**
     * joinName, phone and cityPathId are the applicant fields that joinBrand sends as name, phone
     * and city_path_id, so set them before calling it.
     */
    var joinName: String = ""
    var phone: String = ""
    private var placeholder: String = "" // 占位变量
    var cityPathId: String = ""

    // 用于保存要提交的品牌入驻信息
    var cateId: String = ""
    var brandName: String = ""
    var logoPath: String = ""
    var largeImgUrl: String = "" // 用于保存logo上传后的URL
    /**
     * investmentMin and investmentMax are joined into the investment parameter as "min-max": "5"
     * and "20" give "5-20", and the defaults give "0-0".
     */
    var investmentMax: String = "0"
    var investmentMin: String = "0"
    var storeNum: String = "0"
    var contactName: String = ""
    var contactPhone: String = ""
    var content: String = ""
    /**
     * Local file paths of extra images; null or empty means no uploads and an empty img_ids.
     */
    var imagePaths: MutableList<String>? = null

    // 用于通知UI提交结果的LiveData
    val submitResult = MutableLiveData<ApiBaseResponse<SubmitInsertBrandJoined>>()

    /**
     * Refresh resets to page 1, and any other call asks for the next page, which becomes current
     * once the request succeeds, 10 items per page; for example the third call after a refresh
     * asks for page 3.
     */
    fun loadBrandList(isRefresh: Boolean): LiveData<ApiBaseResponse<BrandJoinedListDataBean>> {
        if (isRefresh) {
            // The reset happens before the request, so a failed refresh still leaves page at 1.
            page = 1
        }
        val requestPage = if (isRefresh) 1 else page + 1
        val params = HashMap<String, String>()
        params["title"] = title
        params["page"] = requestPage.toString()
        params["limit"] = "10"
        params["sign"] = PrefsStore.getPref(AppConfig.settings.signKey(),"").toString()
        val source = ApiClient.holder.liveApi().getBrandJoinList(params)
        // The mediator lets the page update happen as the response passes through; a
        // MediatorLiveData listens to its sources only while it is observed, so page advances only
        // if the caller observes the returned LiveData.
        val result = MediatorLiveData<ApiBaseResponse<BrandJoinedListDataBean>>()
        result.addSource(source) { response ->
            if (response?.code == 200) page = requestPage
            result.value = response
        }
        return result
    }

    fun loadBrandDetails(id: String): LiveData<ApiBaseResponse<BrandJoinedDetailsBean>> {
        val params = HashMap<String, String>()
        params["sign"] = PrefsStore.getPref(AppConfig.settings.signKey(),"").toString()
        params["id"] = id
        return ApiClient.holder.liveApi().getBrandJoinDetails(params)
    }

    fun loadBannerImages(): LiveData<ApiBaseResponse<List<BannerImage>>> {
        val params = HashMap<String, String>()
        params["sign"] = PrefsStore.getPref(AppConfig.settings.signKey(),"").toString()
        return ApiClient.holder.liveApi().getJoinBannerImages(params)
    }

    fun joinBrand(id: String): LiveData<ApiBaseResponse<Any>> {
        val params = HashMap<String, String>()
        params["id"] = id
        params["name"] = joinName
        params["phone"] = phone
        params["city_path_id"] = cityPathId
        params["sign"] = PrefsStore.getPref(AppConfig.settings.signKey(),"").toString()
        return ApiClient.holder.liveApi().submitJoinApplication(params)
    }

    fun collectFavorite(id: String): LiveData<ApiBaseResponse<Favorite>> {
        val params = HashMap<String, String>()
        params["id"] = id
        // collectFavorite and cancelFavorite send the same request and differ only in
        // collect_type: "1" here and "0" in cancelFavorite.
        params["type"] = "4"
        params["collect_type"] = "1"
        params["sign"] = PrefsStore.getPref(AppConfig.settings.signKey(),"").toString()
        return ApiClient.holder.liveApi().setCollect(params)
    }

    fun cancelFavorite(id: String): LiveData<ApiBaseResponse<Favorite>> {
        val params = HashMap<String, String>()
        params["id"] = id
        params["type"] = "4"
        params["collect_type"] = "0"
        params["sign"] = PrefsStore.getPref(AppConfig.settings.signKey(),"").toString()
        return ApiClient.holder.liveApi().setCollect(params)
    }

    /**
     * 提交品牌入驻申请
     */
    fun submitBrandJoin() {
        // The steps are sequential suspend calls, so the form is submitted only after every upload
        // has returned.
        viewModelScope.launch {
            try {
                // 首先上传logo，并获取URL
                if (logoPath.isNotEmpty()) {
                    val file = File(logoPath)
                    val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                    val logoPart = MultipartBody.Part.createFormData("join_img", file.name, requestBody)

                    val sign = PrefsStore.getPref(AppConfig.settings.signKey(), "").toString()
                    val logoResponse = ApiClient.holder.api().uploadBrandImage(logoPart, sign)
                    doNothing("品牌入驻logo上传结果-->${logoResponse}")
                    // A non-200 reply or a missing img_url leaves largeImgUrl with whatever it
                    // held before, which may be empty.
                    if (logoResponse.code == 200) {
                        logoResponse.data?.img_url?.let { largeImgUrl = it }
                    }
                }

                // 上传图片列表
                var imgIds = ""
                // A failed upload is skipped, so img_ids can hold fewer URLs than imagePaths; a
                // thrown error aborts the whole submission and goes to the catch block.
                imagePaths?.forEach { path ->
                    val file = File(path)
                    val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                    val imgPartFile = MultipartBody.Part.createFormData("join_img", file.name, requestBody)
                    val signImg = PrefsStore.getPref(AppConfig.settings.signKey(),"").toString()
                    val imgResponse = ApiClient.holder.api().uploadBrandImage(imgPartFile, signImg)
                    doNothing("品牌相关图片上传结果-->${imgResponse}")
                    if (imgResponse.code == 200) {
                        // Each URL is followed by a comma, so two uploads give "a.jpg,b.jpg,".
                        imgResponse.data?.img_url?.let { imgIds += it + "," }
                    }
                }

                // 移除末尾多余的逗号
                if (imgIds.isNotEmpty()) {
                    // For example, "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
                    imgIds = imgIds.substring(0, imgIds.length - 1)
                }

                // 组装品牌相关参数
                val params = HashMap<String, String>().apply {
                    put("name", brandName)
                    put("large_img", largeImgUrl) // 使用上传后的URL
                    put("cate_id", cateId)
                    put("investment", "$investmentMin-$investmentMax")
                    put("store_num", storeNum)
                    put("img_ids", imgIds)
                    put("content", content)
                    put("contact_name", contactName)
                    put("contact_phone", contactPhone)
                    put("sign", PrefsStore.getPref(AppConfig.settings.signKey(),"").toString())
                }

                // 使用suspend函数进行网络请求
                val response = ApiClient.holder.api().submitInsertBrandJoined(params)

                // 将结果发布到LiveData，UI层可以观察这个LiveData
                submitResult.postValue(response)

            } catch (e: Exception) {
                // Any exception from an upload or from the submit call ends up here, so no partial
                // form is sent after a thrown error.
                submitResult.postValue(ApiBaseResponse(-1, "提交失败", null))
            }
        }
    }
}
