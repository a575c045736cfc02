/*
 * Builds search requests and returns each call's LiveData. The first fetches the default hot
 * searches. The second fetches results for the stored user filtered by the current search type.
 * The third sends only the sign to the service's deleteSearchHistory call and returns an untyped
 * response. Every request carries the stored sign token, which falls back to "".
 */
package com.renrara.www.ui.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.renrara.www.bean.HttpSearchObject;
import com.renrara.www.http.ApiBaseResponse;

import java.util.HashMap;
import java.util.Map;

import config.AppConfig;

import app.util.PrefsStore;

import unnamed.ApiClient;

public final class SearchViewModel extends ViewModel {

    /**
     * 搜索类型
     */
    private int searchType = 1;

    public final int getSearchType() {
        return this.searchType;
    }

    public final void setSearchType(int type) {
        this.searchType = type;
    }

    /**
     * 默认搜索的结果
     */
    public final LiveData<ApiBaseResponse<HttpSearchObject>> loadSearchDefaults() {
        Map<String, String> hashMap = new HashMap();
        Object signToken = PrefsStore.Companion.getPref(AppConfig.settings.getSignToken(), "");
        hashMap.put("sign", String.valueOf(signToken));
        return ApiClient.Companion.getService()
                .getHotSearch(hashMap);
    }

    /**
     * 用户搜索结果
     */
    public final LiveData<ApiBaseResponse<HttpSearchObject>> loadUserSearchResults() {
        Map<String, String> hashMap = new HashMap();
        // The default here is the integer 0, not "", so a user who has not been stored is sent as
        // user_id "0".
        Object userId = PrefsStore.Companion.getPref("user_id", 0);
        hashMap.put("user_id", String.valueOf(userId));
        // The type is read when the call is made, so a new value from setSearchType applies to the
        // next request only.
        hashMap.put("type", String.valueOf(this.searchType));
        Object signToken = PrefsStore.Companion.getPref(AppConfig.settings.getSignToken(), "");
        hashMap.put("sign", String.valueOf(signToken));
        return ApiClient.Companion.getService()
                .getHistorySearch(hashMap);
    }

    /**
     * 搜索历史记录列表
     */
    public final LiveData<ApiBaseResponse<Object>> loadSearchHistory() {
        Map<String, String> hashMap = new HashMap();
        Object signToken = PrefsStore.Companion.getPref(AppConfig.settings.getSignToken(), "");
        hashMap.put("sign", String.valueOf(signToken));
        // Takes the same sign-only map as loadSearchDefaults.
        return ApiClient.Companion.getService()
                .deleteSearchHistory(hashMap);
    }

}
