/*
 * Declares Retrofit endpoints that POST a caller-built HashMap as url-encoded form fields and
 * decode each reply as an ApiBaseResponse. Two paths are declared twice: once returning a Call
 * that the caller must execute or enqueue, and once taking a Kotlin Continuation so Retrofit runs
 * it as a suspend function.
 */
package com.renrara.www.http;

import com.renrara.www.bean.ReceiveBean;

import kotlin.coroutines.Continuation;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * KF 接口定义。
 */
public interface KfApiService {

    /**
     * Shares its path with bindWsX; this Call form is for code that is not running inside a
     * coroutine.
     */
    @FormUrlEncoded
    @POST("api/pxs/ws_bind_cry")
    /**
     * 绑定 WebSocket 会话。
     */
    Call<ApiBaseResponse<Object>> bindWs(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("api/pxs/ws_bind_cry")
    /**
     * 绑定 WebSocket 会话（协程版本）。
     */
    Object bindWsX(@FieldMap HashMap<String, String> params, Continuation<? super ApiBaseResponse<Object>> continuation);

    /**
     * Naming is reversed from bindWs and bindWsX: here the Continuation form is the one without
     * the X suffix.
     */
    @FormUrlEncoded
    @POST("api/pxs/get_token")
    /**
     * 获取 KF Token（协程版本）。
     */
    Object getToken(@FieldMap HashMap<String, String> params, Continuation<? super ApiBaseResponse<String>> continuation);

    @FormUrlEncoded
    @POST("api/pxs/get_token")
    /**
     * 获取 KF Token。
     */
    Call<ApiBaseResponse<String>>  getTokenX(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("api/pxs/staff_list")
    /**
     * 获取人员列表。
     */
    Object getStaffList( @FieldMap HashMap<String, String> params,Continuation<? super ApiBaseResponse<ReceiveBean>> continuation);

    @FormUrlEncoded 
    @POST("api/pxs/add_user_log_cry")
    /**
     * 新增用户记录。
     */
    Object addHistory( @FieldMap HashMap<String, String> params,Continuation<? super ApiBaseResponse<Object>> continuation);
}
