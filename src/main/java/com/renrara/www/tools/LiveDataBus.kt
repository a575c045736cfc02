/*
 * Creates each channel when it is first asked for, in one map read and written under a lock. Every
 * alias below leads to with(), so any entry point with the same key reaches the same channel.
 */
package com.renrara.www.tools

import androidx.lifecycle.MutableLiveData

/**
 * 按 key 分通道的事件总线：同一个 key 始终得到同一个 MutableLiveData。
 * get()/getInstance()/instance()/bus()/holder/LiveDataBusHolder 都是这一个总线；
 * with/channel/getChannel/getEventBus/getLiveData 都按 key 取通道。
 */
object LiveDataBus {
    /**
     * Channels are never removed from this map.
     */
    private val channels = HashMap<String, MutableLiveData<Any>>()

    /**
     * The Class argument only drives an unchecked cast. Two callers that use one key with
     * different types get no error here; they fail later with ClassCastException when a value is
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        synchronized(channels) { channels.getOrPut(key) { MutableLiveData() } } as MutableLiveData<T>

    fun <T> with(key: String): MutableLiveData<T> = with(key, Any::class.java) as MutableLiveData<T>

    fun <T> channel(key: String, type: Class<T>) = with(key, type)
    fun channel(key: String) = with(key, Any::class.java)
    fun <T> getChannel(key: String, type: Class<T>) = with(key, type)
    fun getChannel(key: String) = with(key, Any::class.java)
    fun getEventBus(key: String) = with(key, Any::class.java)
    fun <T> getLiveData(key: String): MutableLiveData<T> = with(key)

    fun get() = this
    fun getInstance() = this
    fun instance() = this
    fun bus() = this
    val holder get() = this

    object LiveDataBusHolder {
        fun getInstance() = LiveDataBus
    }
}
