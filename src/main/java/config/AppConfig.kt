/*
 * Every address getter re-reads app.server.url on each call. A set property therefore overrides
 * whatever the setters stored, and the setters only change the fallback used while it is unset.
 * The many key getters and constants are aliases over a few fixed strings. The nested holders are
 * built once with AppConfig and kept for the life of the process, so drafts in them outlast a
 * screen but not a restart.
 */
package config

import app.util.PrefsStore
import com.renrara.www.bean.CityBean

/**
 * 全局配置：服务器地址、客服 client_id、本地存储的 key 名以及发布页共用的草稿。
 * 每个存储的值只有一个 key；各处调用的不同写法都落到同一个 key 上。
 * 系统属性 app.server.url（如 http://127.0.0.1:8080/）设置后，所有服务器地址都指向它。
 */
object AppConfig {

    // ================= 存储 key =================
    private const val SIGN_KEY = "sign_token"
    private const val USER_TOKEN_KEY = "user_token"
    private const val CITY_ID_KEY = "city_id"
    private const val CITY_NAME_KEY = "city_name"
    private const val FAVORITE_BUS_KEY = "favorite_select"

    // ================= 服务器地址 =================
    private var baseUrl = "https://api3.app.example/"
    private var imappUrl = "https://imapp.app.example/?"
    private var imapiUrl = "https://imapi.app.example/"
    private var wsUrl = "wss://imapi.app.example/ws"
    private var clientId = ""

    private fun serverUrl(): String? = System.getProperty("app.server.url")?.takeIf { it.isNotEmpty() }
        ?.let { if (it.endsWith("/")) it else "$it/" }

    fun setBaseUrl(url: String) { baseUrl = url }
    fun setImappUrl(url: String) { imappUrl = url }
    fun setImapiUrl(url: String) { imapiUrl = url }
    fun setWsUrl(url: String) { wsUrl = url }
    fun setClientId(id: String) { clientId = id }

    @JvmStatic fun baseUrl(): String = serverUrl() ?: baseUrl
    @JvmStatic fun imapiUrl(): String = serverUrl()?.let { it + "imapi/" } ?: imapiUrl
    @JvmStatic fun imappUrl(): String = serverUrl()?.let { it + "imapp/?" } ?: imappUrl   // ends where the chat query starts, as the default
    @JvmStatic fun wsUrl(): String = serverUrl()?.let {
        val u = java.net.URI(it)
        (if (u.scheme == "https") "wss://" else "ws://") + u.host + (if (u.port == -1) "" else ":" + u.port) + "/ws"
    } ?: wsUrl
    /** 腾讯地图 Web 服务地址。 */
    @JvmStatic fun mapServiceUrl(): String = serverUrl()?.let { it + "map/" } ?: "https://apis.map.qq.com/"
    /** 微信开放接口地址。 */
    @JvmStatic fun wechatApiUrl(): String = serverUrl()?.let { it + "wechat/" } ?: "https://api.weixin.qq.com/"
    /** 网页地址（如隐私政策页）：设置了 app.server.url 时是它下面 h5/ 里的同名页。 */
    @JvmStatic fun pageUrl(url: String): String = serverUrl()?.let { it + "h5/" + url.substringAfterLast('/') } ?: url

    // 小程序分享路径
    fun shopUrlPrefix() = "pages/transfer/detail?id="
    /**
     * Same path as shopUrlPrefix, while getShareBaseUrl below returns a different path from
     * shareBaseUrl.
     */
    fun getShopDetailUrl() = "pages/transfer/detail?id="
    fun shareBaseUrl() = "pages/video/detail?id="
    fun getShareBaseUrl() = "pages/join/detail?id="

    // 签名 token
    const val sign = SIGN_KEY
    const val signatureKey = SIGN_KEY
    const val signatureToken = SIGN_KEY
    /**
     * Reads storage on every call, so a token saved later is picked up; without a stored value the
     * default is returned.
     */
    fun signParam(): String = PrefsStore.getPref(SIGN_KEY, "").toString()
    fun signKey() = SIGN_KEY
    fun getSignKey() = SIGN_KEY

    // 用户 token
    const val token = USER_TOKEN_KEY
    fun tokenKey() = USER_TOKEN_KEY

    // 城市、定位
    const val city = CITY_ID_KEY
    /**
     * All of these city names resolve to city_id; only cityNameKey and Settings.cityKey() use
     * city_name.
     */
    const val cityId = CITY_ID_KEY
    const val cityIdKey = CITY_ID_KEY
    const val CITY_CODE = CITY_ID_KEY
    const val cityNameKey = CITY_NAME_KEY
    fun cityIdKey() = CITY_ID_KEY
    fun cityKey() = CITY_ID_KEY
    fun selectedCityKey() = CITY_ID_KEY
    /**
     * Shares the city id key, so a value written through it replaces the stored city id.
     */
    fun parentIdKey() = CITY_ID_KEY
    const val latitudeKey = "latitude"
    const val longitudeKey = "longitude"
    fun latKey() = latitudeKey
    fun lngKey() = longitudeKey
    const val locationJsonKey = "location_json"
    const val encodedLocationKey = "location_encoded"

    /** 客服电话。 */
    const val COSUOMER_SERVICE = "400-000-0000"

    // LiveDataBus 通道
    const val busKey = "message_read"
    const val citySelectedKey = "city_selected"
    fun wechatCodeKey() = "wechat_code"
    /**
     * favoriteSelectKey, favoriteEventKey and the busKey() methods of Settings and AppSettings all
     * name one channel. The busKey constant is a different channel.
     */
    fun favoriteSelectKey() = FAVORITE_BUS_KEY
    fun favoriteEventKey() = FAVORITE_BUS_KEY

    /**
     * settings and appSettings are two Settings objects with no mutable fields, so they return
     * identical values. The nested AppSettings object is a separate type.
     */
    @JvmField val settings = Settings()
    /**
     * state, appState and instance are shared mutable holders with no synchronization, so read and
     * write them from one thread.
     */
    @JvmField val state = State()
    @JvmField val appState = AppState()
    @JvmField val appSettings = Settings()
    @JvmField val instance = Instance()

    class Settings {
        val signKey = SIGN_KEY
        val prefsKey = CITY_ID_KEY
        fun signKey() = SIGN_KEY
        fun getSignToken() = SIGN_KEY
        fun cityKey() = CITY_NAME_KEY
        fun eventKey() = FAVORITE_BUS_KEY
        fun busKey() = FAVORITE_BUS_KEY
        fun getImageBaseUrl() = "pages/demand/detail?id="
    }

    object AppSettings {
        const val signKey = SIGN_KEY
        fun signKey() = SIGN_KEY
        fun key() = SIGN_KEY
        fun getSignPrefKey() = SIGN_KEY
        fun busKey() = FAVORITE_BUS_KEY
        fun cityKey() = CITY_ID_KEY
        fun cityIdKey() = CITY_ID_KEY
        fun getApiUrl() = baseUrl()
        fun getKfChatBaseUrl() = imappUrl()
        /**
         * Reads clientId at call time, so it reflects the latest setClientId.
         */
        fun getClientId() = clientId
    }

    /** 寻铺发布草稿与共享状态。 */
    class State {
        val signSecret = SIGN_KEY
        val signKey = SIGN_KEY
        val cityId = CITY_ID_KEY
        /**
         * Returns the sign key, not the user token key.
         */
        fun getTokenKey() = SIGN_KEY
        fun getCityKey() = CITY_ID_KEY
        /**
         * Computed on each read, so it follows app.server.url.
         */
        val chatBaseUrl get() = imappUrl()
        /**
         * This list and imageList are shared live lists; their entries stay until a caller clears
         * them.
         */
        val cachedAreas: MutableList<CityBean.CityChildBean> = ArrayList()
        var id = ""
        var title = ""
        var categoryPathId = ""
        var areaId = ""
        var rentId = ""
        var acreageId = ""
        var contactName = ""
        var contactPhone = ""
        var content = ""
        var areaName = ""
        val imageList: MutableList<String> = ArrayList()
    }

    /** 寻铺发布页（mode 0）的草稿。 */
    class AppState {
        val signToken = SIGN_KEY
        val authorizationKey = USER_TOKEN_KEY
        var transferInTitle = ""
        var transferInIndustryId = ""
        var transferInIndustryText = ""
        var transferInAcreageId = ""
        var transferInAcreageText = ""
        var transferInRentId = ""
        var transferInRentText = ""
        var transferInContactName = ""
        var transferInContactPhone = ""
        var transferInDescription = ""
        var transferInAreas: ArrayList<com.renrara.www.bean.LocationNode> = ArrayList()
    }

    /** 转铺发布页的共享状态。 */
    class Instance {
        val SIGN = SIGN_KEY
        var industryIndex = -1
        var areaCode = ""
        var areaName = ""
        private val transferShopImgs = ArrayList<String>()
        /**
         * Hands out the list itself, so changes made through the result change the shared state.
         */
        fun getTransferShopImgS() = transferShopImgs
    }
}
