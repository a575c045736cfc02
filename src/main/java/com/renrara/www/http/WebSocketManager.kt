/*
 * connect() stores the new socket, and both onFailure and close() clear it, so close() does
 * nothing on a manager that failed or never connected. Each message goes to whichever listener is
 * set when it arrives.
 */
package com.renrara.www.http

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import config.AppConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * 客服长连接：OkHttp WebSocket 连到 AppConfig 的 ws 地址，每条文本消息交给 MyWebSocketListener.onReceivMsg。
 * 作为生命周期观察者，宿主销毁时关闭连接。连不上时只是没有消息，不抛异常。
 */
class WebSocketManager : LifecycleEventObserver {

    private val client = OkHttpClient()
    private var webSocket: WebSocket? = null
    /**
     * Read again for each message, so it may be set before or after connect().
     */
    private var listener: MyWebSocketListener? = null

    /** 收到服务端消息的回调。 */
    open class MyWebSocketListener {
        open fun onReceivMsg(body: String) {}
    }

    fun setListener(listener: MyWebSocketListener) {
        this.listener = listener
    }

    fun connect() {
        try {
            val request = Request.Builder().url(AppConfig.wsUrl()).build()
            webSocket = client.newWebSocket(request, object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    // OkHttp delivers this on its own background thread, not on the main thread.
                    listener?.onReceivMsg(text)
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    this@WebSocketManager.webSocket = null
                }
            })
        } catch (e: Exception) {
            // For example, a malformed URL makes Request.Builder.url throw, which leaves no
            // socket.
            webSocket = null
        }
    }

    fun close() {
        // 1000 is the normal-closure code of the WebSocket protocol.
        webSocket?.close(1000, "close")
        webSocket = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // This takes effect only after the manager is added to a Lifecycle as an observer.
        if (event == Lifecycle.Event.ON_DESTROY) close()
    }
}
