/*
 * Sends two shop-listing requests to the API service and returns the LiveData of each: one for the
 * stored city and one for a coordinate. Both add the sign read from preferences.
 */
package com.renrara.www.ui.map;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.renrara.www.bean.ShopResourceBean;
import com.renrara.www.http.ApiBaseResponse;

import java.util.HashMap;
import java.util.Map;

import app.util.PrefsStore;
import config.AppConfig;
import unnamed.ApiClient;

/**
 * 地图找铺：当前城市的全部铺源，以及某个点附近的铺源。
 */
public final class MapViewModel extends ViewModel {

    public LiveData<ApiBaseResponse<ShopResourceBean>> getAllShopResourceList() {
        Map<String, String> params = new HashMap<>();
        // The city id and the sign both come from preferences, and each falls back to "" when it
        // is not set.
        params.put("city", String.valueOf(PrefsStore.Companion.getPref(AppConfig.INSTANCE.cityIdKey(), "")));
        params.put("sign", String.valueOf(PrefsStore.Companion.getPref(AppConfig.INSTANCE.signKey(), "")));
        return ApiClient.getApiService().getShopResourceList(params);
    }

    public LiveData<ApiBaseResponse<ShopResourceBean>> getTownShopResourceList(double lat, double lng) {
        Map<String, String> params = new HashMap<>();
        // Only the coordinates are sent here, with no city, and each is formatted by
        // String.valueOf(double), so 31.2 is sent as "31.2".
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        params.put("sign", String.valueOf(PrefsStore.Companion.getPref(AppConfig.INSTANCE.signKey(), "")));
        return ApiClient.getApiService().getTownShopResourceList(params);
    }
}
