/*
 * Lets Retrofit service methods return LiveData. The factory accepts only parameterized LiveData
 * return types and passes the element type to LiveDataCallAdapter as the response type, so the
 * converters parse bodies into that type. The adapted LiveData enqueues its call the first time it
 * becomes active. It then posts the body, or an ApiBaseResponse with an error code and message
 * when the body is null or the request fails.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.renrara.www.http.API
import com.renrara.www.http.ApiBaseResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 让 ApiService 的方法直接返回 LiveData：第一次被观察时发出请求，结果 post 给观察者。
 * HTTP 错误或网络异常时 post 一个带错误码和说明的 ApiBaseResponse，观察者不会一直等待。
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit ask the next adapter factory; a raw LiveData with no type
        // argument is refused here.
        if (getRawType(returnType) != LiveData::class.java || returnType !is ParameterizedType) return null
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, returnType))
    }
}

class LiveDataCallAdapter<R>(private val type: Type) : CallAdapter<R, LiveData<R>> {
    override fun responseType(): Type = type

    override fun adapt(call: Call<R>): LiveData<R> = object : LiveData<R>() {
        private val started = AtomicBoolean(false)

        override fun onActive() {
            // compareAndSet keeps an observer that comes back after going inactive from enqueueing
            // again. A Retrofit Call can run only once anyway.
            if (!started.compareAndSet(false, true)) return
            call.enqueue(object : Callback<R> {
                override fun onResponse(call: Call<R>, response: Response<R>) {
                    val body = response.body()
                    // body() is null for non-2xx answers; a 500, for instance, posts
                    // CODE_SERVER_ERROR with (500) in the message.
                    postValue(body ?: error(API.CODE_SERVER_ERROR, "服务器异常(${response.code()})"))
                }

                override fun onFailure(call: Call<R>, t: Throwable) {
                    postValue(error(-1, "网络异常:" + (t.message ?: t.javaClass.simpleName)))
                }
            })
        }
    }

    /**
     * Because of erasure this cast is not checked here. It holds only where the service declared R
     * as ApiBaseResponse or a supertype of it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun error(code: Int, msg: String): R = ApiBaseResponse<Any>(code, msg) as R
}
