/*
 * Holds the list screen's filter and paging state plus form fields, and turns them into request
 * parameter maps for the project API. Each method builds a fresh HashMap and adds a sign value
 * read from PrefsStore at call time, with "" as the default. It then returns the LiveData from
 * ApiClient for the caller to observe. Callers set the public fields first: the list activity
 * writes industryPath, viewCount, city, area and page before projects(), and submitInvest reads
 * shopId, name, phone and investMoney.
 */
package com.renrara.www.ui.project

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.renrara.www.bean.http.Favorite
import com.renrara.www.bean.http.HttpRespProjectDetail
import com.renrara.www.bean.http.ProjectListObject
import com.renrara.www.http.ApiBaseResponse
import config.AppConfig
import unnamed.ApiClient
import app.util.PrefsStore

class ProjectListViewModel(application: Application) : AndroidViewModel(application) {
	private var searchKeyword: String = ""
	/**
	 * A 1-based page number that the caller resets and increments; nothing here changes it.
	 */
	var page: Int = 1
	var industryPath: String = ""
	/**
	 * The sort value sent as view_count; the list activity sets it to "desc", "asc" or empty.
	 */
	var viewCount: String = ""
	var city: String = ""
	var area: String = ""
	var name: String = ""
	var phone: String = ""
	var investMoney: String = ""
	var shopId: String = ""

	fun projects(): LiveData<ApiBaseResponse<ProjectListObject>> {
		val params = HashMap<String, String>()
		// Empty filter fields are still sent, as empty strings, rather than left out.
		params["industry_path"] = industryPath
		params["view_count"] = viewCount
		params["page"] = page.toString()
		params["area"] = area
		params["city"] = city
		// The sign is read from preferences on each call, so a changed value applies from the next
		// request.
		params["sign"] = PrefsStore.getPref(AppConfig.settings.signKey(), "").toString()
		return ApiClient.holder.api.getDemandList(params)
	}

	/**
	 * Takes the id as a parameter and does not use the shopId field.
	 */
	fun projectDetail(shopId: String): LiveData<ApiBaseResponse<HttpRespProjectDetail>> {
		val params = HashMap<String, String>()
		params["id"] = shopId
		params["sign"] = PrefsStore.getPref(AppConfig.settings.signKey(), "").toString()
		return ApiClient.holder.api.getDemandDetails(params)
	}

	fun submitInvest(): LiveData<ApiBaseResponse<Any>> {
		val params = HashMap<String, String>()
		params["id"] = shopId
		params["name"] = name
		params["phone"] = phone
		params["invest_money"] = investMoney
		params["sign"] = PrefsStore.getPref(AppConfig.settings.signKey(), "").toString()
		return ApiClient.holder.api.submitAttestation(params)
	}

	/**
	 * Sends the given id and type unchanged, and the response carries a Favorite.
	 */
	fun addOrRemoveFavorite(objectId: String, type: String): LiveData<ApiBaseResponse<Favorite>> {
		val params = HashMap<String, String>()
		params["id"] = objectId
		params["type"] = type
		params["sign"] = PrefsStore.getPref(AppConfig.settings.signKey(), "").toString()
		return ApiClient.holder.api.setCollect(params)
	}
}
