/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, covering login and SMS codes,
 * shop listings, brand franchising, articles, videos, messages and feedback. Each method binds a
 * relative path. GET methods send their map as query parameters, @FormUrlEncoded POSTs send it as
 * form fields, and the three @Multipart uploads send a file part plus a "sign" part. Every result
 * is wrapped in ApiBaseResponse and comes back in one of three styles: LiveData, a plain Retrofit
 * Call, or a Kotlin suspend signature. Several paths are declared more than once with different
 * result beans or call styles, so each caller picks the shape it parses into.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import com.renrara.www.bean.ArticleCateResultBean;
import com.renrara.www.bean.ArticleContentResultBean;
import com.renrara.www.bean.BrandJoinedCollectDataBean;
import com.renrara.www.bean.BrandJoinedDetailsBean;
import com.renrara.www.bean.BrandJoinedListDataBean;
import com.renrara.www.bean.BusinessBean;
import com.renrara.www.bean.HomeLableBean;
import com.renrara.www.bean.HomeNavResultBean;
import com.renrara.www.bean.HomeShopResultBean;
import com.renrara.www.bean.HomeTopResultBean;
import com.renrara.www.bean.HomeVideoResultBean;
import com.renrara.www.bean.HttpSearchObject;
import com.renrara.www.bean.http.HttpUserInfo;
import com.renrara.www.bean.LoginBean;
import com.renrara.www.bean.MenuItem;
import com.renrara.www.bean.MessageCateList;
import com.renrara.www.bean.RecommendDataBean;
import com.renrara.www.bean.ShangQiaoBean;
import com.renrara.www.bean.ShopResourceBean;
import com.renrara.www.bean.SignatureToken;
import com.renrara.www.bean.SubmitInsertBrandJoined;
import com.renrara.www.bean.UploadImageBean;
import com.renrara.www.bean.UserInforBean;
import com.renrara.www.bean.http.BannerImage;
import com.renrara.www.bean.http.ConfigBean;
import com.renrara.www.bean.http.Favorite;
import com.renrara.www.bean.http.HttpCardFastObject;
import com.renrara.www.bean.http.HttpRespAreaObject;
import com.renrara.www.bean.http.HttpRespBannerImages;
import com.renrara.www.bean.http.HttpRespBusinessList;
import com.renrara.www.bean.http.HttpRespFavorInfoList;
import com.renrara.www.bean.http.HttpRespHistoryInfoList;
import com.renrara.www.bean.http.HttpRespInfoList;
import com.renrara.www.bean.http.HttpRespLocationNodes;
import com.renrara.www.bean.http.HttpRespMarqueeInfos;
import com.renrara.www.bean.http.HttpRespMenuData;
import com.renrara.www.bean.http.HttpRespMessageCount;
import com.renrara.www.bean.http.HttpRespMessageList;
import com.renrara.www.bean.http.HttpRespOrderDetail;
import com.renrara.www.bean.http.HttpRespOrders;
import com.renrara.www.bean.http.HttpRespProjectDetail;
import com.renrara.www.bean.http.HttpRespReleaseCountData;
import com.renrara.www.bean.http.HttpRespReleaseOrders;
import com.renrara.www.bean.http.HttpRespRequest;
import com.renrara.www.bean.http.HttpSuccessVideo;
import com.renrara.www.bean.http.HttpSuccessVideoInfo;
import com.renrara.www.bean.http.LocationResultBean;
import com.renrara.www.bean.http.MessageListObject;
import com.renrara.www.bean.http.ProjectFavorListObject;
import com.renrara.www.bean.http.ProjectListObject;
import com.renrara.www.bean.http.RecommendSuccessVideoList;
import com.renrara.www.bean.http.TransferDetailsBean;
import com.renrara.www.http.ApiBaseResponse;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    // ================= 认证模块 =================

    // 登录/注册
    @FormUrlEncoded
    @POST("api/user_login.html")
    LiveData<ApiBaseResponse<LoginBean>> loginWithPassword(@FieldMap Map<String, String> params);

    /**
     * Returns the same LoginBean as password login, register and phone binding, so one success
     * path can handle every way of signing in.
     */
    @FormUrlEncoded
    @POST("api/sms_login.html")
    LiveData<ApiBaseResponse<LoginBean>> loginWithSms(@FieldMap Map<String, String> params);

    /**
     * Shares the form-field convention of the other login calls; no key in the map is checked
     * here, and the server alone decides which fields are required.
     */
    @FormUrlEncoded
    @POST("api/wechat_login.html")
    LiveData<ApiBaseResponse<LoginBean>> loginWithWechat(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/register.html")
    LiveData<ApiBaseResponse<LoginBean>> register(@FieldMap Map<String, String> params);

    // 绑定手机号
    @FormUrlEncoded
    @POST("api/auth/bind_phone.html")
    LiveData<ApiBaseResponse<LoginBean>> bindPhone(@FieldMap Map<String, String> params);

    // 密码相关
    @FormUrlEncoded
    @POST("api/user_change_pwd.html")
    LiveData<ApiBaseResponse<Object>> changePassword(@FieldMap Map<String, String> params);

    /**
     * Posts to a different path from changePassword but has the same untyped result. Object as the
     * data type means no bean is bound, so the payload, if any, is left as generic parsed data.
     */
    @FormUrlEncoded
    @POST("api/user_change/edit_pwd.html")
    LiveData<ApiBaseResponse<Object>> editPassword(@FieldMap Map<String, String> params);

    // 退出/注销
    @GET("api/login_out.html")
    LiveData<ApiBaseResponse<Object>> logout(@QueryMap Map<String, String> params);

    /**
     * Logout is a GET that carries its parameters in the URL, but account log-off is a form POST
     * that carries them in the request body.
     */
    @FormUrlEncoded
    @POST("api/user/log_off.html")
    LiveData<ApiBaseResponse<Object>> logOffAccount(@FieldMap Map<String, String> params);

    // 短信验证码：登录/注册/找回密码、快速发布（quick_submit）、抖音（douyin）、注销（log_off）
    @FormUrlEncoded
    @POST("api/send_sms.html")
    LiveData<ApiBaseResponse<Object>> sendSmsCode(@FieldMap Map<String, String> params);

    /**
     * Uses its own endpoint, separate from sendSmsCode. The result is untyped, so the outcome has
     * to be read from the ApiBaseResponse wrapper.
     */
    @FormUrlEncoded
    @POST("api/check_sms_code.html")
    LiveData<ApiBaseResponse<Object>> checkSmsCode(@FieldMap Map<String, String> params);

    // Token 相关
    @FormUrlEncoded
    @POST("api/get_token.token")
    LiveData<ApiBaseResponse<SignatureToken>> fetchSignatureToken(@FieldMap Map<String, String> params);

    /**
     * Same endpoint and bean as fetchSignatureToken, but returns a raw Call. Nothing is sent until
     * execute() or enqueue() runs. A Call can run only once, so a retry needs clone(). execute()
     * blocks the calling thread, so it must not run on Android's main thread.
     */
    @FormUrlEncoded
    @POST("api/get_token.token")
    Call<ApiBaseResponse<SignatureToken>> fetchSignatureTokenCall(@FieldMap Map<String, String> params);

    // ================= 用户模块 =================

    // 用户信息
    @GET("api/get_userinfo.html")
    LiveData<ApiBaseResponse<HttpUserInfo>> getUserInfo(@QueryMap Map<String, String> params);

    /**
     * Retrofit treats a trailing Continuation as the mark of a Kotlin suspend function, so this
     * must be called from a coroutine. It reads the same endpoint as getUserInfo, but parses the
     * response into UserInforBean instead of HttpUserInfo. The Object return holds either the
     * result or the coroutine suspension marker.
     */
    @GET("api/get_userinfo.html")
    Object getUserInfoSuspend(@QueryMap Map<String, String> params, Continuation<? super ApiBaseResponse<UserInforBean>> continuation);

    /**
     * As a suspend function, a non-2xx HTTP status or a network error surfaces as an exception in
     * the calling coroutine, not as a value delivered later.
     */
    @FormUrlEncoded
    @POST("api/user_edit_save.html")
    Object saveUserEdit(@FieldMap Map<String, String> params, Continuation<? super ApiBaseResponse<Object>> continuation);

    // 上传图片
    @Multipart
    @POST("api/upload/header_img.html")
    Object uploadHeaderImage(@Part MultipartBody.Part file, @Part("sign") String sign, Continuation<? super ApiBaseResponse<UploadImageBean>> continuation);

    @Multipart
    @POST("api/join_pinpai_upload_api.html")
    Object uploadBrandImage(@Part MultipartBody.Part file, @Part("sign") String sign, Continuation<? super ApiBaseResponse<UploadImageBean>> continuation);

    /**
     * All three upload endpoints return UploadImageBean, so callers can share one result handler
     * for them.
     */
    @Multipart
    @POST("api/upload/transfer_img.html")
    Object uploadTransferImage(@Part MultipartBody.Part file, @Part("sign") String sign, Continuation<? super ApiBaseResponse<UploadImageBean>> continuation);

    // ================= 首页模块 =================

    // Banner 等基础信息
    @GET("api/get_images.html")
    LiveData<ApiBaseResponse<HttpRespBannerImages>> getHomeBannerImages(@QueryMap Map<String, String> params);

    /**
     * Same path, bean and parameter style as getHomeBannerImages. The two differ only by method
     * name, so which images come back depends solely on the params passed.
     */
    @GET("api/get_images.html")
    LiveData<ApiBaseResponse<HttpRespBannerImages>> getBannerImages(@QueryMap Map<String, String> params);

    /**
     * Reads api/config.html, as getAppConfig does. This suspend form parses the body into
     * ShangQiaoBean, while the LiveData form parses it into ConfigBean, so each sees only the
     * fields its bean declares.
     */
    @GET("api/config.html")
    Object getShangQiaoConfig(@QueryMap Map<String, String> params, Continuation<? super ApiBaseResponse<ShangQiaoBean>> continuation);

    @GET("api/config.html")
    LiveData<ApiBaseResponse<ConfigBean>> getAppConfig(@QueryMap Map<String, String> params);

    // 核心栏目
    @GET("api/transfer/get_new_activity.html")
    LiveData<ApiBaseResponse<HomeShopResultBean>> getNewActivity(@QueryMap Map<String, String> params);

    /**
     * Navigation entries parse into HomeNavResultBean. Each home-page section has its own result
     * bean, except the home menu below.
     */
    @GET("api/get/nav_list.html")
    LiveData<ApiBaseResponse<HomeNavResultBean>> getNavList(@QueryMap Map<String, String> params);

    @GET("api/get/recommend_transfer.html")
    LiveData<ApiBaseResponse<HomeTopResultBean>> getRecommendTransfers(@QueryMap Map<String, String> params);

    @GET("api/transfer/get_user_like.html")
    LiveData<ApiBaseResponse<RecommendDataBean>> getUserLikeRecommend(@QueryMap Map<String, String> params);

    @GET("api/get/recommend_success_video.html")
    LiveData<ApiBaseResponse<HomeVideoResultBean>> getHomeSuccessVideos(@QueryMap Map<String, String> params);

    /**
     * The home menu is parsed into HttpRespBannerImages, the same type used by the banner image
     * calls.
     */
    @GET("api/get/home_menu.html")
    LiveData<ApiBaseResponse<HttpRespBannerImages>> getHomeMenu(@QueryMap Map<String, String> params);

    @GET("api/get/headline.html")
    LiveData<ApiBaseResponse<HttpRespMarqueeInfos>> getMarquee(@QueryMap Map<String, String> params);

    // ================= 地图/位置 =================

    // 地图找铺：城市全部铺源、某点附近铺源
    @GET("api/map/shop_list.html")
    LiveData<ApiBaseResponse<ShopResourceBean>> getShopResourceList(@QueryMap Map<String, String> params);

    /**
     * Returns ShopResourceBean, as getShopResourceList does, so the map screen can render
     * city-wide results and nearby results the same way.
     */
    @GET("api/map/town_shop_list.html")
    LiveData<ApiBaseResponse<ShopResourceBean>> getTownShopResourceList(@QueryMap Map<String, String> params);

    @GET("api/get/region_city.html")
    LiveData<ApiBaseResponse<HttpRespMenuData>> getRegionCity(@Query("sign") String sign);

    @GET("api/area/lngLat.html?")
    LiveData<ApiBaseResponse<LocationResultBean>> getLocationByLngLat(@QueryMap Map<String, String> params);

    /**
     * The area calls return three different beans: location nodes here and in getOpenAreaNodes,
     * menu data from getNewAreaList and getRegionCity, and HttpRespAreaObject from
     * getManyNewAreaList.
     */
    @GET("api/area/list.html")
    LiveData<ApiBaseResponse<HttpRespLocationNodes>> getAreaList(@QueryMap Map<String, String> params);

    @GET("api/new_area/list.html")
    LiveData<ApiBaseResponse<HttpRespMenuData>> getNewAreaList(@QueryMap Map<String, String> params);

    @GET("api/many_new/area_list.html")
    LiveData<ApiBaseResponse<HttpRespAreaObject>> getManyNewAreaList(@QueryMap Map<String, String> params);

    @GET("api/area/new_get_open.html")
    LiveData<ApiBaseResponse<HttpRespLocationNodes>> getOpenAreaNodes(@QueryMap Map<String, String> params);

    // ================= 收藏/浏览 =================

    @GET("api/transfer/get_success.html")
    LiveData<ApiBaseResponse<HttpRespOrders>> getSuccessTransfers(@QueryMap Map<String, String> params);

    @GET("api/set_collect.html")
    LiveData<ApiBaseResponse<Favorite>> setCollect(@QueryMap Map<String, String> params);

    @GET("api/set_collect.html?")
    LiveData<ApiBaseResponse<Favorite>> setCollectQuery(@QueryMap Map<String, String> params);

    @GET("api/history_search.html")
    LiveData<ApiBaseResponse<HttpSearchObject>> getHistorySearch(@QueryMap Map<String, String> params);

    @GET("api/history/search/del.html")
    LiveData<ApiBaseResponse<Object>> deleteSearchHistory(@QueryMap Map<String, String> params);

    @GET("api/user/view_log.html")
    LiveData<ApiBaseResponse<HttpRespOrders>> getViewLog(@QueryMap Map<String, String> params);

    @GET("api/new/clear_view_log.html")
    LiveData<ApiBaseResponse<Object>> clearViewLog(@QueryMap Map<String, String> params);

    @GET("api/user/collect_log.html")
    LiveData<ApiBaseResponse<HttpRespOrders>> getCollectLog(@QueryMap Map<String, String> params);

    @GET("api/user/collect_null.html")
    LiveData<ApiBaseResponse<Object>> clearCollectList(@QueryMap Map<String, String> params);

    @GET("api/article/get_collect_list.html")
    LiveData<ApiBaseResponse<HttpRespFavorInfoList>> getArticleCollectList(@QueryMap Map<String, String> params);

    @GET("api/article/get_view_list")
    LiveData<ApiBaseResponse<HttpRespHistoryInfoList>> getArticleViewList(@QueryMap Map<String, String> params);

    // 已发布的商铺
    @GET("api/user/get_release_shop.html")
    LiveData<ApiBaseResponse<HttpRespReleaseOrders>> getReleasedShops(@QueryMap Map<String, String> params);

    // 验证中的商铺
    @GET("api/user/get_verify_shop.html")
    LiveData<ApiBaseResponse<HttpRespReleaseOrders>> getVerifyShops(@QueryMap Map<String, String> params);

    // 停止中的商铺
    @GET("api/user/get_stop_shop.html")
    LiveData<ApiBaseResponse<HttpRespReleaseOrders>> getStoppedShops(@QueryMap Map<String, String> params);

    /**
     * The three status lists above share HttpRespReleaseOrders. This call returns its own count
     * type, so lists and totals are fetched separately.
     */
    @GET("api/user/release/count.html")
    LiveData<ApiBaseResponse<HttpRespReleaseCountData>> getReleaseCount(@QueryMap Map<String, String> params);

    @GET("api/demand/get_view_list.html")
    LiveData<ApiBaseResponse<ProjectFavorListObject>> getDemandViewList(@QueryMap Map<String, String> params);

    // 自助寻铺收藏列表
    @GET("api/demand/get_collect_list.html")
    LiveData<ApiBaseResponse<ProjectFavorListObject>> getDemandCollectList(@QueryMap Map<String, String> params);

    // 更新发布时间
    @GET("api/user/update_shop_time.html")
    LiveData<ApiBaseResponse<Object>> updateShopTime(@QueryMap Map<String, String> params);

    @GET("api/user/get_find_shop_issue.html")
    LiveData<ApiBaseResponse<HttpRespOrders>> getFindShopIssues(@QueryMap Map<String, String> params);

    @GET("api/user/get_transfer_issue.html")
    LiveData<ApiBaseResponse<HttpRespOrders>> getTransferIssues(@QueryMap Map<String, String> params);

    @GET("api/find/get_list.html")
    LiveData<ApiBaseResponse<HttpRespOrders>> getFindList(@QueryMap Map<String, String> params);

    // 新的寻铺数据列表
    @GET("api/find/get_new_recommend.html")
    LiveData<ApiBaseResponse<HttpRespOrders>> getNewRecommendFinds(@QueryMap Map<String, String> params);

    // 发布寻铺时的编辑回显
    @GET("api/find_shop/edit_echo.html")
    LiveData<ApiBaseResponse<HttpRespOrderDetail>> getFindShopEditEcho(@QueryMap Map<String, String> params);

    /**
     * Transfer and find listings, success transfers, view and collect logs and issue lists all
     * parse into HttpRespOrders, so the same response handling serves each of them.
     */
    @GET("api/transfer/get_list.html")
    LiveData<ApiBaseResponse<HttpRespOrders>> getTransferList(@QueryMap Map<String, String> params);

    // 发布转让时的编辑回显
    @GET("api/transfer_shop/edit_echo.html")
    LiveData<ApiBaseResponse<HttpRespOrderDetail>> getTransferShopEditEcho(@QueryMap Map<String, String> params);

    // 转铺／寻铺 详情
    @GET("api/transfer_shop/info.html")
    LiveData<ApiBaseResponse<TransferDetailsBean>> getTransferShopInfo(@QueryMap Map<String, String> params);

    /**
     * Find details and transfer details share TransferDetailsBean and differ only in path.
     */
    @GET("api/find_shop/info.html")
    LiveData<ApiBaseResponse<TransferDetailsBean>> getFindShopInfo(@QueryMap Map<String, String> params);

    // 删除转铺
    @GET("api/user/del_transfer.html")
    LiveData<ApiBaseResponse<Object>> deleteTransfer(@QueryMap Map<String, String> params);

    // 删除寻铺
    @GET("api/user/del_find.html")
    LiveData<ApiBaseResponse<Object>> deleteFind(@QueryMap Map<String, String> params);

    // ================= 发布模块 =================

    // 转铺发布
    @FormUrlEncoded
    @POST("api/transfer/shop_submit.html")
    Object submitTransferShop(@FieldMap Map<String, String> params, Continuation<? super ApiBaseResponse<Object>> continuation);

    // 寻铺发布
    @FormUrlEncoded
    @POST("api/find/shop_submit.html")
    LiveData<ApiBaseResponse<Object>> submitFindShop(@FieldMap Map<String, String> params);

    /**
     * Demand listings use ProjectListObject. The demand view and collect lists instead return
     * ProjectFavorListObject.
     */
    @GET("api/get/demand_list.html")
    LiveData<ApiBaseResponse<ProjectListObject>> getDemandList(@QueryMap Map<String, String> params);

    /**
     * The fast transfer and fast find submissions are both form POSTs with untyped results. Their
     * counts come from getFastFindShopCount.
     */
    @FormUrlEncoded
    @POST("api/transfer/fast_transfer.html")
    LiveData<ApiBaseResponse<Object>> submitFastTransfer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/find/fast_find.html")
    LiveData<ApiBaseResponse<Object>> submitFastFind(@FieldMap Map<String, String> params);

    /**
     * Returns HttpCardFastObject, the only call here that uses that bean.
     */
    @GET("api/fast/transfer_find_shop_count.html")
    LiveData<ApiBaseResponse<HttpCardFastObject>> getFastFindShopCount(@QueryMap Map<String, String> params);

    // 店铺属性
    @GET("api/shop/get_property.html")
    LiveData<ApiBaseResponse<HttpRespMenuData>> getShopProperties(@QueryMap Map<String, String> params);

    /**
     * The property, industry, rent and acreage options all parse into HttpRespMenuData, so any of
     * them can fill the same kind of picker.
     */
    @GET("api/shop/get_industry.html")
    LiveData<ApiBaseResponse<HttpRespMenuData>> getIndustryList(@QueryMap Map<String, String> params);

    @GET("api/shop/get_rent.html")
    LiveData<ApiBaseResponse<HttpRespMenuData>> getRentShops(@QueryMap Map<String, String> params);

    @GET("api/shop/get_acreage.html")
    LiveData<ApiBaseResponse<HttpRespMenuData>> getShopAcreage(@QueryMap Map<String, String> params);

    // 自助寻铺详情
    @GET("api/get/demand_info.html")
    LiveData<ApiBaseResponse<HttpRespProjectDetail>> getDemandDetails(@QueryMap Map<String, String> params);

    // 自助寻铺认证
    @FormUrlEncoded
    @POST("api/demand/submit_attestation.html")
    LiveData<ApiBaseResponse<Object>> submitAttestation(@FieldMap Map<String, String> params);

    /**
     * A form POST with an untyped result, so success is read from the wrapper alone.
     */
    @FormUrlEncoded
    @POST("api/transfer_shop/appoint_see_store.html")
    LiveData<ApiBaseResponse<Object>> appointSeeStore(@FieldMap Map<String, String> params);

    // ================= 品牌加盟 =================

    @GET("api/join/get_list.html")
    LiveData<ApiBaseResponse<HttpRespBusinessList>> getBusinessList(@QueryMap Map<String, String> params);

    /**
     * Single business details parse into BusinessBean. The brand join details below use
     * BrandJoinedDetailsBean from a different path.
     */
    @GET("api/join/get_info.html")
    LiveData<ApiBaseResponse<BusinessBean>> getBusinessInfo(@QueryMap Map<String, String> params);

    /**
     * Same path as getBusinessList, but parsed into BrandJoinedListDataBean instead of
     * HttpRespBusinessList. The JSON must fit whichever bean the caller picks.
     */
    @GET("api/join/get_list.html")
    LiveData<ApiBaseResponse<BrandJoinedListDataBean>> getBrandJoinList(@QueryMap Map<String, String> params);

    // 品牌加盟收藏列表
    @GET("api/join/get_collect_list.html?")
    LiveData<ApiBaseResponse<BrandJoinedCollectDataBean>> getBrandCollectList(@QueryMap Map<String, String> params);

    // 品牌加盟我的数据列表
    @GET("api/join/get_my_list.html")
    LiveData<ApiBaseResponse<BrandJoinedListDataBean>> getMyBrandJoinList(@QueryMap Map<String, String> params);

    // 品牌加盟详情
    @GET("api/get_info.html")
    LiveData<ApiBaseResponse<BrandJoinedDetailsBean>> getBrandJoinDetails(@QueryMap Map<String, String> params);

    /**
     * A suspend submission that returns SubmitInsertBrandJoined, unlike the LiveData posts to
     * api/join/submit.html, which return nothing typed.
     */
    @FormUrlEncoded
    @POST("api/join/join_submit.html")
    Object submitInsertBrandJoined(@FieldMap Map<String, String> params, Continuation<? super ApiBaseResponse<SubmitInsertBrandJoined>> continuation);

    /**
     * submitBrandJoinForm and submitJoinApplication post to the same path with the same signature,
     * so either one sends an identical request.
     */
    @FormUrlEncoded
    @POST("api/join/submit.html")
    LiveData<ApiBaseResponse<Object>> submitBrandJoinForm(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/join/submit.html")
    LiveData<ApiBaseResponse<Object>> submitJoinApplication(@FieldMap Map<String, String> params);

    /**
     * The data field is a bare JSON array. Retrofit passes the full List<MenuItem> type to the
     * converter, so the elements are bound as MenuItem.
     */
    @GET("api/join/cate_arr.html")
    LiveData<ApiBaseResponse<List<MenuItem>>> getJoinCategories(@QueryMap Map<String, String> params);

    /**
     * Like getJoinCategories, this expects an array as the data, here bound to BannerImage
     * elements.
     */
    @GET("api/join/join_img.html")
    LiveData<ApiBaseResponse<List<BannerImage>>> getJoinBannerImages(@QueryMap Map<String, String> params);

    // ================= 文章社区 =================

    @GET("api/article/get_cate_new.html")
    LiveData<ApiBaseResponse<ArticleCateResultBean>> getArticleCategories(@QueryMap Map<String, String> params);

    /**
     * The article list parses into HttpRespInfoList. The article collect and view lists use their
     * own favor and history list beans.
     */
    @GET("api/article/get_list.html")
    LiveData<ApiBaseResponse<HttpRespInfoList>> getArticleList(@QueryMap Map<String, String> params);

    @GET("api/article/new_details.html")
    LiveData<ApiBaseResponse<ArticleContentResultBean>> getArticleDetails(@QueryMap Map<String, String> params);

    @GET("api/transfer/get_activity_label.html")
    LiveData<ApiBaseResponse<HomeLableBean>> getActivityLabels(@QueryMap Map<String, String> params);

    // ================= 成交视频 =================

    @GET("api/transfer/success_video.html")
    LiveData<ApiBaseResponse<HttpSuccessVideo>> getSuccessVideos(@QueryMap Map<String, String> params);

    /**
     * Hot searches share HttpSearchObject with getHistorySearch, so both search suggestion sources
     * parse the same way.
     */
    @GET("api/transfer/hot/search.html")
    LiveData<ApiBaseResponse<HttpSearchObject>> getHotSearch(@QueryMap Map<String, String> params);

    // 成交视频详情
    @GET("api/transfer/success_video_details.html")
    LiveData<ApiBaseResponse<HttpSuccessVideoInfo>> getSuccessVideoDetails(@QueryMap Map<String, String> params);

    /**
     * Recommended videos use RecommendSuccessVideoList, which differs from both the list bean of
     * getSuccessVideos and the home page's HomeVideoResultBean.
     */
    @GET("api/transfer/success_video_recommend.html")
    LiveData<ApiBaseResponse<RecommendSuccessVideoList>> getRecommendSuccessVideos(@QueryMap Map<String, String> params);

    /**
     * A form POST with an untyped result, like the other transfer-shop actions.
     */
    @FormUrlEncoded
    @POST("api/transfer_shop/bid_inquiry.html")
    LiveData<ApiBaseResponse<Object>> submitBidInquiry(@FieldMap Map<String, String> params);

    // ================= 抖音 =================

    @FormUrlEncoded
    @POST("api/douyin/submit_info.html")
    LiveData<ApiBaseResponse<Object>> submitDouyinInfo(@FieldMap Map<String, String> params);

    /**
     * Both Douyin calls are form POSTs with untyped results, so their outcome comes from the
     * ApiBaseResponse wrapper alone.
     */
    @FormUrlEncoded
    @POST("api/douyin/verify_code.html")
    LiveData<ApiBaseResponse<Object>> verifyDouyinCode(@FieldMap Map<String, String> params);

    // ================= 留言/消息 =================

    @FormUrlEncoded
    @POST("api/send_msg.html")
    LiveData<ApiBaseResponse<Object>> sendMessage(@FieldMap Map<String, String> params);

    // 消息中心 - 消息与聊天数量
    @GET("api/notice/get_msg_and_chat_count.html")
    LiveData<ApiBaseResponse<HttpRespMessageCount>> getMessageAndChatCount(@QueryMap Map<String, String> params);

    // 消息中心 - 留言、聊天分类
    @GET("api/notice/get_cate_and_chat_list.html")
    LiveData<ApiBaseResponse<MessageCateList>> getMessageCategoriesAndChats(@QueryMap Map<String, String> params);

    // 消息中心 - 获取某条消息的分类数据列表
    @GET("api/notice/get_info.html")
    LiveData<ApiBaseResponse<MessageListObject>> getMessageInfo(@QueryMap Map<String, String> params);

    /**
     * Returns HttpRespMessageList, a different bean from the MessageListObject that getMessageInfo
     * returns.
     */
    @GET("api/notice/get_new_msg_list.html")
    LiveData<ApiBaseResponse<HttpRespMessageList>> getNewMessageList(@QueryMap Map<String, String> params);

    // ================= 反馈/问题 =================

    @GET("api/get_problems.html")
    LiveData<ApiBaseResponse<HttpRespRequest>> getProblems(@QueryMap Map<String, String> params);

    /**
     * Feedback is sent as form fields in the body, while the feedback and problem reads are GETs
     * that send query parameters.
     */
    @FormUrlEncoded
    @POST("api/feedback_submit.html")
    LiveData<ApiBaseResponse<Object>> submitFeedback(@FieldMap Map<String, String> params);

    /**
     * Feedback categories parse into HttpRespMenuData, the same bean as the shop option lists, so
     * the same picker handling applies.
     */
    @GET("api/get_feedback_cate.html")
    LiveData<ApiBaseResponse<HttpRespMenuData>> getFeedbackCategories(@QueryMap Map<String, String> params);

    /**
     * getProblems and getMyFeedback both parse into HttpRespRequest and differ only in path.
     */
    @GET("api/my_feedback.html")
    LiveData<ApiBaseResponse<HttpRespRequest>> getMyFeedback(@QueryMap Map<String, String> params);
}
