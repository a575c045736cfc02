/*
 * Supplies the option lists for pick dialogs, each returned as LiveData for the caller to observe.
 * The network loaders build a parameter map or argument with the stored sign preference, plus
 * parent, id or tree values where needed. They return the LiveData the API client gives back,
 * without observing it here. The fixed lists are built in memory and posted into a new
 * MutableLiveData. The class holds no state, so nothing is cached between calls, and each caller
 * must observe the object it got back.
 */
package com.renrara.www.views.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrara.www.bean.MenuItem
import com.renrara.www.bean.http.HttpRespAreaObject
import com.renrara.www.bean.http.HttpRespLocationNodes
import com.renrara.www.bean.http.HttpRespMenuData
import com.renrara.www.http.ApiBaseResponse
import unnamed.ApiClient
import config.AppConfig
import app.util.PrefsStore

class PickDialogViewModel : ViewModel() {

    fun loadCategories(): LiveData<ApiBaseResponse<HttpRespMenuData>> {
        val params = mutableMapOf<String, String>()
        // toString turns whatever the preference store returns into the sign string. Each loader
        // reads the sign again on every call, so a sign saved later is used by the next call.
        params["sign"] = PrefsStore.getPref(AppConfig.signKey(), "").toString()
        return ApiClient.api().getShopAcreage(
            params
        )
    }

    fun loadRegions(): LiveData<ApiBaseResponse<HttpRespMenuData>> {
        val sign = PrefsStore.getPref(AppConfig.signKey(), "").toString()
        // Unlike the map-based loaders, this endpoint takes the sign as a plain argument.
        return ApiClient.api().getRegionCity(sign
        )
    }



    fun loadMenuItems(): LiveData<ApiBaseResponse<List<MenuItem>>> {
        val map = mutableMapOf<String, String>()
        map["sign"] = PrefsStore.getPref(AppConfig.signKey(), "").toString()
        return ApiClient.api().getJoinCategories(map)
    }

    fun loadLocationNodes(): LiveData<ApiBaseResponse<HttpRespLocationNodes>> {

        val map = mutableMapOf<String, String>()
        // parent_id comes from its own stored preference, not from a parameter, so it must be
        // saved before this is called.
        map["parent_id"] = PrefsStore.getPref(AppConfig.parentIdKey(), "").toString()
        map["sign"] = PrefsStore.getPref(AppConfig.signKey(), "").toString()
        return ApiClient.api()
            .getAreaList(map)
    }

    fun loadYesNoOptions(): LiveData<List<MenuItem>> {
        val result = MutableLiveData<List<MenuItem>>()
        val items = mutableListOf<MenuItem>()
        val yes =
            com.renrara.www.bean.MenuItem(0, "是", 0, "", "", "", "")
        val no =
            com.renrara.www.bean.MenuItem(0, "否", 0, "", "", "", "")
        items.add(yes)
        items.add(no)
        // postValue hands the list to the main thread later, so observers receive it when the main
        // looper runs the posted task, not during this call.
        result.postValue(items)
        return result
    }

    fun loadIndustries(): LiveData<ApiBaseResponse<HttpRespMenuData>> {
        val map = mutableMapOf<String, String>()
        map["sign"] = PrefsStore.getPref(AppConfig.signKey(), "").toString()
        return ApiClient.api().getShopProperties(
            map
        )
    }
    fun loadSortOptions(): LiveData<List<MenuItem>> {
        val result = MutableLiveData<List<MenuItem>>()
        val items = mutableListOf<MenuItem>()
        val highToLow =
            com.renrara.www.bean.MenuItem(0, "从高到低", 0, "", "", "", "")
        val lowToHigh =
            com.renrara.www.bean.MenuItem(0, "从低到高", 0, "", "", "", "")
        items.add(highToLow)
        items.add(lowToHigh)
        result.postValue(items)
        return result
    }

    fun loadIndustryChildren(industryId: String): LiveData<ApiBaseResponse<HttpRespMenuData>> {
        val map = mutableMapOf<String, String>()
        // This loader and loadCityChildren send tree 0 plus an id, while loadAreaTree sends tree 1
        // and no id.
        map["tree"] = "0"
        map["id"] = industryId
        map["sign"] = PrefsStore.getPref(AppConfig.signKey(), "").toString()
        return ApiClient.api().getIndustryList(
            map
        )
    }

    fun loadStatusOptions(): LiveData<List<MenuItem>> {
        val result = MutableLiveData<List<MenuItem>>()
        val items = mutableListOf<MenuItem>()
        val open = com.renrara.www.bean.MenuItem(
            0,
            "营业中",
            0,
            "",
            "",
            "",
            ""
        )
        val closed = com.renrara.www.bean.MenuItem(
            0,
            "已停业",
            0,
            "",
            "",
            "",
            ""
        )
        items.add(open)
        items.add(closed)
        result.postValue(items)
        return result
    }

    fun loadCityChildren(cityParentId: String): LiveData<ApiBaseResponse<HttpRespMenuData>> {
        val map = mutableMapOf<String, String>()
        map["tree"] = "0"
        map["id"] = cityParentId
        map["sign"] = PrefsStore.getPref(AppConfig.signKey(), "").toString()
        return ApiClient.api().getNewAreaList(map)
    }

    fun loadAreaTree(): LiveData<ApiBaseResponse<HttpRespAreaObject>> {
        val map = mutableMapOf<String, String>()
        map["tree"] = "1"
        map["sign"] = PrefsStore.getPref(AppConfig.signKey(), "").toString()
        return ApiClient.api().getManyNewAreaList(map
        )
    }

    fun loadMenuAll(): LiveData<ApiBaseResponse<HttpRespMenuData>>{
        val map = mutableMapOf<String, String>()
        map["sign"] = PrefsStore.getPref(AppConfig.signKey(), "").toString()
        return ApiClient.api().getRentShops(
            map
        )

    }



    fun loadSortItems(): LiveData<List<MenuItem>> {
        val result = MutableLiveData<List<MenuItem>>()
        // Every item after the first carries a field key (rent, acreage or time) as its fifth
        // argument and a direction (asc or desc) as its sixth. The first item leaves both empty.
        // That gives seven entries: three fields times two directions, plus one with no key.
        val items = listOf(
            com.renrara.www.bean.MenuItem(0, "综合排序", 0, "", "", "", ""),
            com.renrara.www.bean.MenuItem(0, "租金升序", 0, "", "rent", "asc", ""),
            com.renrara.www.bean.MenuItem(0, "租金降序", 0, "", "rent", "desc", ""),
            com.renrara.www.bean.MenuItem(0, "面积升序", 0, "", "acreage", "asc", ""),
            com.renrara.www.bean.MenuItem(0, "面积降序", 0, "", "acreage", "desc", ""),
            com.renrara.www.bean.MenuItem(0, "时间升序", 0, "", "time", "asc", ""),
            com.renrara.www.bean.MenuItem(0, "时间降序", 0, "", "time", "desc", ""),
            )

        result.postValue(items)
        return result
    }

}
