/*
 * Loads three paged lists: the user's releases, their order history and their brand joins. Each
 * list has its own page counter, which starts at 1. A load reads that counter when it is called
 * and sends it with the stored sign token. The view model never advances a counter itself, so
 * callers set the page before each load.
 */
package com.renrara.www.ui.mine.relase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.renrara.www.bean.BrandJoinedListDataBean;
import com.renrara.www.bean.http.HttpRespOrders;
import com.renrara.www.http.ApiBaseResponse;

import java.util.HashMap;
import java.util.Map;

import config.AppConfig;

import app.util.PrefsStore;

import unnamed.ApiClient;

public final class MyReleaseViewModel extends ViewModel {

    /**
     * 我的发布-页码
     */
    private int releasePage = 1;

    public final int getReleasePage() {
        return this.releasePage;
    }

    public final void setReleasePage(int page) {
        // No range check is done, so zero or a negative page is passed on as it is.
        this.releasePage = page;
    }

    /**
     * 历史订单-页码
     */
    private int orderPage = 1;

    public final int getOrderPage() {
        return this.orderPage;
    }

    public final void setOrderPage(int page) {
        this.orderPage = page;
    }

    /**
     * 品牌加入列表-页码
     */
    private int brandPage = 1;

    public final int getBrandPage() {
        return this.brandPage;
    }

    public final void setBrandPage(int page) {
        this.brandPage = page;
    }


    /**
     * 拉取我的发布
     */
    public final LiveData<ApiBaseResponse<HttpRespOrders>> loadReleaseOrders() {
        Map<String, String> hashMap = new HashMap();
        // The page is read at call time, so calling setReleasePage(2) and then this method
        // requests "2".
        hashMap.put("page", String.valueOf(this.releasePage));
        Object signToken = PrefsStore.Companion.getPref(AppConfig.settings.getSignToken(), "");
        hashMap.put("sign", String.valueOf(signToken));
        return ApiClient.Companion.getService()
                .getTransferIssues(hashMap);
    }

    /**
     * 拉取历史订单-Order
     */
    public final LiveData<ApiBaseResponse<HttpRespOrders>> loadOrders() {
        Map<String, String> hashMap = new HashMap();
        // Sends the order-history counter, not the release counter, even though both responses
        // have the same type.
        hashMap.put("page", String.valueOf(this.orderPage));
        Object signToken = PrefsStore.Companion.getPref(AppConfig.settings.getSignToken(), "");
        hashMap.put("sign", String.valueOf(signToken));
        return ApiClient.Companion.getService()
                .getFindShopIssues(hashMap);
    }

    /**
     * 拉取品牌加入列表
     */
    public final LiveData<ApiBaseResponse<BrandJoinedListDataBean>> loadBrandJoinedList() {
        Map<String, String> hashMap = new HashMap();
        // Sends the brand counter, which is changed only through setBrandPage.
        hashMap.put("page", String.valueOf(this.brandPage));

        // Falls back to "" when no token is stored.
        Object signToken = PrefsStore.Companion.getPref(AppConfig.settings.getSignToken(), "");
        hashMap.put("sign", String.valueOf(signToken));
        return ApiClient.Companion.getService()
                .getMyBrandJoinList(hashMap);
    }


}
