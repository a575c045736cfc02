/*
 * Holds the transfer-out shop form fields and makes the API calls for that form. fetchOrderDetail
 * returns LiveData with an existing order's data, and resetForm clears form state through
 * AppConfig.instance. submitOk uploads the images before it submits, because the submitted map
 * needs their comma-joined URLs in img_ids. Callers learn the outcome only through resultData,
 * which gets either the server response or a local code -1 response.
 */
package com.renrara.www.ui.release

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renrara.www.bean.UploadImageBean
import com.renrara.www.bean.http.HttpRespOrderDetail
import com.renrara.www.http.ApiBaseResponse
import config.AppConfig
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.ApiClient
import app.util.CommonUtils
import app.util.PrefsStore
import java.io.File

class InsertOrUpdateTransferOutOrderViewModel : ViewModel(){

    //发布表单数据
    var shopName = ""
    var remark = ""
    var phone = ""
    var price = ""
    var count = ""
    var orderNo = ""
    var address = ""
    var status = "-1"
    var contact = ""
    var imgUrl = ""
    var deliveryTime = ""

    /**
     * Sends the shop id together with the stored sign preference, using an empty string when none
     * is saved.
     */
    fun fetchOrderDetail(shopID: String): LiveData<ApiBaseResponse<HttpRespOrderDetail>> {
        return ApiClient.instance.getLiveDataService().getTransferShopEditEcho(
            hashMapOf("id" to shopID, "sign" to PrefsStore.getPref(AppConfig.instance.SIGN, "").toString())
        )
    }


    fun resetForm() {
        // Inside apply, an unqualified name binds to AppConfig.instance when that class declares
        // it, otherwise to this ViewModel's property; industryIndex, areaCode, areaName and the
        // image list are not declared here.
        AppConfig.instance.apply {
            shopName = ""
            count = ""
            phone =""
            price = ""
            orderNo = ""
            address = ""
            status = "1"
            contact = ""
            remark = ""
            deliveryTime = ""
            industryIndex = -1
            imgUrl = ""
            areaCode = ""
            areaName = ""
            getTransferShopImgS().clear()
        }
    }


    //提交结果
    var resultData: MutableLiveData<ApiBaseResponse<Any>> = MutableLiveData()
    //先上传图片，再提交表单
    fun submitOk(imgList: ArrayList<String>, map: HashMap<String, String>)
    {
        viewModelScope.launch {
            var shopImgIds:String = ""
            // 图片上传
            try {
                for (shopImgsItem in imgList) {
                    // A path that already starts with http is kept as it is in the list and not
                    // uploaded again.
                    if(shopImgsItem.startsWith("http") || shopImgsItem.startsWith("https"))
                    {
                        shopImgIds += "${shopImgsItem},"
                        continue
                    }
                    var shopImg = File(shopImgsItem)
                    //先判断大小，再压缩
                    if(shopImg.length() >= 5 * 1024 * 1024)
                    {
                        // Files of 5 * 1024 * 1024 = 5,242,880 bytes or more are compressed with
                        // argument 4; a null result keeps the original file.
                        shopImg = CommonUtils.compressImage(shopImg, 4) ?: shopImg
                    }
                    val shopImgsItemFile = MultipartBody.Part.createFormData(
                        "image",
                        shopImg.name,
                        shopImg.asRequestBody("image/*".toMediaTypeOrNull())
                    )
                    // Uploads one at a time in this coroutine, each file sent as multipart part
                    // "image" with the stored sign.
                    val response = ApiClient.instance.getService().uploadTransferImage(
                        shopImgsItemFile,
                        PrefsStore.getPref(AppConfig.instance.SIGN, "").toString()
                    )
                    CommonUtils.doNothing("图片上传结果-->"+response)
                    // Any other response skips that image without an error, so img_ids can hold
                    // fewer entries than imgList.
                    if (response.code == 200 && response.data != null) {
                        val uploadImageBean = response.data!! as UploadImageBean
                        shopImgIds += uploadImageBean.img_url+","
                    }
                }
                // Removes the trailing comma, so "a.jpg,b.jpg," becomes "a.jpg,b.jpg"; an empty
                // list leaves img_ids empty.
                if(shopImgIds.isNotEmpty() && shopImgIds.endsWith(",")){
                    shopImgIds = shopImgIds.subSequence(0, shopImgIds.length - 1).toString()
                }
            }catch (ex:Exception)
            {
                // If an upload throws, the form is not submitted and observers get code -1.
                CommonUtils.doNothing("图片上传异常-->"+ex)
                resultData?.postValue(ApiBaseResponse<Any>(-1, "图片上传异常"))
                return@launch
            }
            //发布
            try {
                // Writes img_ids and sign into the caller's own map before submitting it.
                map["img_ids"] = shopImgIds
                map["sign"] = PrefsStore.getPref(AppConfig.instance.SIGN, "").toString()
                val response = ApiClient.instance.getService().submitTransferShop(
                    map
                )
                resultData?.postValue(response)
                for (entry in map.entries) {
                    // 签名不写入日志
                    val value = if (entry.key == "sign") "***" else entry.value
                    CommonUtils.doNothing("转店发布参数"+entry.key+"-->"+value)
                }
            } catch (ex: Exception) {
                // If the submit call fails, observers get a local code -1 response instead of the
                // server's.
                resultData?.postValue(ApiBaseResponse<Any>(-1, "发布异常"))
            }
        }
    }

}
