/*
 * Builds the Retrofit services and rebuilds one whenever its configured address changes. One
 * shared OkHttpClient, created on first use, adds the stored user token as Authorization to each
 * request whose token is non-empty. getApiService and getKfApiService compare the URL AppConfig
 * returns now with the one their cached service was built for, and create a new Retrofit when they
 * differ; both are synchronized on the companion. The alias functions and properties and
 * ApiClientHolder all end in these two getters.
 */
package unnamed

import com.renrara.www.http.KfApiService
import app.util.PrefsStore
import config.AppConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 网络客户端：ApiService 走 AppConfig 的 base url，KfApiService 走 imapi url。
 * 地址变化时（切换环境、测试指向本地服务）重新创建 Retrofit。
 */
class ApiClient {

    companion object {
        /**
         * by lazy keeps one client, with its connection pool and dispatcher, for both services.
         * TestKit reads it through the okHttpClient$delegate field, so renaming or un-lazying this
         * property breaks that reflection.
         */
        private val okHttpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                // The logged-in user's token goes with every request (the H5 pages get it as Authorization too).
                .addInterceptor { chain ->
                    val userToken = PrefsStore.getPref(AppConfig.appState.authorizationKey, "").toString()
                    val request = chain.request()
                    chain.proceed(if (userToken.isEmpty()) request else request.newBuilder().header("Authorization", userToken).build())
                }
                .build()
        }
        private var apiUrl: String? = null
        private var apiService: ApiService? = null
        private var kfUrl: String? = null
        private var kfApiService: KfApiService? = null

        /**
         * Retrofit tries converter factories in order, so Scalars gets the first chance (String
         * bodies) and Gson handles the rest. LiveDataCallAdapterFactory lets service methods
         * return LiveData.
         */
        private fun retrofit(url: String): Retrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()

        @JvmStatic
        @Synchronized
        fun getApiService(): ApiService {
            val url = AppConfig.baseUrl()
            // Example: AppConfig.baseUrl() returned A last time and returns B now. url != apiUrl,
            // so a new service is built for B. Callers already holding the A service keep using A.
            if (apiService == null || url != apiUrl) {
                apiService = retrofit(url).create(ApiService::class.java)
                apiUrl = url
            }
            // The !! cannot fail, because the branch above assigned the field under the same lock.
            return apiService!!
        }

        @JvmStatic
        @Synchronized
        fun getKfApiService(): KfApiService {
            val url = AppConfig.imapiUrl()
            if (kfApiService == null || url != kfUrl) {
                kfApiService = retrofit(url).create(KfApiService::class.java)
                kfUrl = url
            }
            return kfApiService!!
        }

        // 其它调用写法，均指向同一个 ApiService / KfApiService
        fun getService() = getApiService()
        fun service() = getApiService()
        val service: ApiService @JvmName("serviceProperty") get() = getApiService()
        fun api() = getApiService()
        val api: ApiService @JvmName("apiProperty") get() = getApiService()
        fun getApi() = getApiService()
        fun liveApi() = getApiService()
        fun getLiveDataService() = getApiService()
        fun getAltApiService() = getApiService()
        val apiServiceX get() = getApiService()
        fun getKFApiService() = getKfApiService()
        fun imService() = getKfApiService()
        /**
         * holder and instance both return the companion itself.
         */
        val holder get() = this
        val instance get() = this
    }

    object ApiClientHolder {
        fun getApiService() = ApiClient.getApiService()
        fun getKfApiService() = ApiClient.getKfApiService()
        fun service() = ApiClient.getApiService()
        fun api() = ApiClient.getApiService()
    }
}
