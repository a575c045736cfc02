/*
 * Builds the request parameters for the main screen and passes them to the API service, returning
 * each call's LiveData for the caller to observe. The signature token request sends app
 * credentials, a fixed version, the device manufacturer and a sign made by SignUtils. The place
 * list and place detail requests instead send the sign token read from preferences, which is an
 * empty string when nothing is stored.
 */
package com.renrara.www.ui.main;

import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.renrara.www.bean.SignatureToken;
import com.renrara.www.bean.http.HttpRespLocationNodes;
import com.renrara.www.bean.http.LocationResultBean;
import com.renrara.www.http.ApiBaseResponse;
import com.renrara.www.http.SignUtils;

import java.util.HashMap;
import java.util.Map;

import config.AppConfig;

import app.util.PrefsStore;

import unnamed.ApiClient;

public final class MainViewModel extends ViewModel {

    /**
     * 请求SignToken
     */
    public final LiveData<ApiBaseResponse<SignatureToken>> loadSignatureToken() {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("appid", "YOUR_APP_ID");
        hashMap.put("secret", "YOUR_APP_SECRET");
        hashMap.put("version", "428");
        hashMap.put("channel", Build.MANUFACTURER);
        hashMap.put("device_no", "");
        // Unlike the other two requests, the sign here comes from SignUtils and not from the
        // stored preference.
        hashMap.put("sign", SignUtils.Companion.createSignParams());
        return ApiClient.Companion.getService()
                .fetchSignatureToken(hashMap);
    }

    /**
     * 拉取首页-所有地点
     */
    public final LiveData<ApiBaseResponse<HttpRespLocationNodes>> loadLocationNodes() {
        Map<String, String> hashMap = new HashMap();
        // getPref returns an Object, and String.valueOf turns it into text, so a missing token is
        // sent as "".
        Object signToken = PrefsStore.Companion.getPref(AppConfig.settings.getSignToken(), "");
        hashMap.put("sign", String.valueOf(signToken));
        return ApiClient.Companion.getService()
                .getOpenAreaNodes(hashMap);
    }

    /**
     * 地点-详情
     */
    public final LiveData<ApiBaseResponse<LocationResultBean>> loadLocationDetail(int locationId) {
        Map<String, String> hashMap = new HashMap();
        // The id is sent in decimal form, so 42 becomes "42".
        hashMap.put("id", String.valueOf(locationId));
        Object signToken = PrefsStore.Companion.getPref(AppConfig.settings.getSignToken(), "");
        hashMap.put("sign", String.valueOf(signToken));
        return ApiClient.Companion.getService()
                .getLocationByLngLat(hashMap);
    }


}
