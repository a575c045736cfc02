/*
 * Shows the customer-service conversation list and keeps it current from two sources: a paged
 * staff-list fetch when the views are built, and live JSON messages from the "ChatList" bus
 * channel. Both paths write into one shared adapter. That adapter's items also feed the unread
 * badge in the host activity. Tapping a row runs a chain of suspend calls: user info, then a
 * token, then a chat URL built from saved preferences, which opens KfChatActivity.
 */
package com.renrara.www.ui.message

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.adapter.KfChatMesgAdapter
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.ReceiveChildBean
import com.renrara.www.tools.LiveDataBus
import com.renrara.www.ui.web.KfChatActivity
import com.renrara.www.views.dialog.LoadingDialog
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ApiClient
import app.util.CommonUtils
import app.util.PrefsStore
import java.util.ArrayList
import java.util.HashMap

/**
 * 消息列表页V2
 */
class MessageV2Fragment : MyBaseFragment() {

    /**
     * Filled in onCreate from the arguments Bundle, under the same keys that newInstance writes.
     */
    private var param1: String? = null
    private var param2: String? = null
    private var adapter: KfChatMesgAdapter? = null

    // 动画延迟加载
    private val animation: LayoutAnimationController by lazy {
        // Because this is lazy, loading happens on first access, which needs an attached fragment
        // since requireContext throws otherwise.
        AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_animation_fall_down)
    }

    override fun getLayoutId(): Int = R.layout.fragment_message_v2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun initViews() {
        // 初始化RecyclerView
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.messageList)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The list starts empty, and loadStaffList replaces its contents only after every page has
        // arrived.
        val items = ArrayList<ReceiveChildBean>()
        adapter = KfChatMesgAdapter(requireContext(), items)
        recyclerView.adapter = adapter

        // 设置列表点击事件
        adapter?.setListener(object : KfChatMesgAdapter.OnItemClickListener {
            override fun onItemClick(bean: ReceiveChildBean, index: Int) {
                openOnlineService(bean, index)
            }
        })

        // 获取客服列表并绑定
        loadStaffList()

        // 处理实时消息
        val liveDataBus = LiveDataBus.LiveDataBusHolder.getInstance()
        // The observer is tied to this fragment's lifecycle, so messages arrive only while it is
        // started and stop once it is destroyed; a null channel means no observer is added.
        liveDataBus.getChannel("ChatList", JSONObject::class.java)
            ?.observe(this, Observer { response ->
                handleChatMessage(response)
            })
    }

    /**
     * 打开在线客服页面
     */
    private fun openOnlineService(bean: ReceiveChildBean, index: Int) {
        // The steps run in order on the main thread, suspending on each network call, and the
        // loading dialog is shown before the first call.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // 显示加载对话框
                LoadingDialog.obtain().show(childFragmentManager, "MessageV2")

                // 获取用户信息
                val params = HashMap<String, String>().apply {
                    val sign = PrefsStore.getPref(AppConfig.AppSettings.getSignPrefKey(), "").toString()
                    put("sign", sign)
                }
                val userInfoResponse = ApiClient.ApiClientHolder.getApiService().getUserInfoSuspend(params)
                CommonUtils.doNothing("在线客服返回个人信息-->$userInfoResponse")
                // Head image and phone are saved only for code 200 with a non-null result;
                // otherwise the values saved by an earlier call are used in the URL below.
                if (userInfoResponse.code == 200) {
                    val result = userInfoResponse.data?.result
                    if (result != null) {
                        // The key has a trailing space, and the URL below reads it back with the
                        // same spelling, so both must change together.
                        PrefsStore.putPref("user_head_portrait ", result.header_img)
                        PrefsStore.putPref("encryption_phone", result.user_phone)
                    }
                }

                // 获取token
                val tokenParams = HashMap<String, String>().apply {
                    val actualPhone = PrefsStore.getPref("actual_phone", "").toString()
                    put("mobile", actualPhone)
                    put("be_url", "android")
                    put("af_url", "")
                }
                val tokenResponse = ApiClient.ApiClientHolder.getKfApiService().getToken(tokenParams)
                // A null token is stored as an empty string, so the URL then carries an empty
                // token parameter.
                PrefsStore.putPref("kf_token", tokenResponse.data ?: "")

                // 构建聊天页URL
                val chatUrl = AppConfig.AppSettings.getKfChatBaseUrl() +
                    "user_icon=${Uri.encode(PrefsStore.getPref("user_head_portrait ", "").toString())}" +
                    "&job_number=${Uri.encode(bean.staff_no)}" +
                    "&store_url=" +
                    "&token=${Uri.encode(PrefsStore.getPref("kf_token", "").toString())}" +
                    "&chat_mobile=${Uri.encode(PrefsStore.getPref("encryption_phone", "").toString())}" +
                    "&device=android"

                // 打开聊天页
                val intent = Intent(requireContext(), KfChatActivity::class.java)
                // Each value in the URL is read back from preferences and percent-encoded with
                // Uri.encode, while store_url is always sent empty.
                intent.putExtra("url", chatUrl)
                startActivity(intent)
                // 日志中不输出token
                CommonUtils.doNothing("拼接客服聊天A2-->${chatUrl.substringBefore("&token=")}")

                // 清除未读数
                bean.count_log = 0
                // The unread count is cleared only after startActivity returns, and only this row
                // is redrawn; the badge total is recomputed by onResume when the user comes back.
                adapter?.notifyItemChanged(index)

            } catch (e: Exception) {
                // An exception from any step skips navigation and the unread reset, and the
                // finally block closes the dialog in every case.
                CommonUtils.doNothing("客服系统在线询问异常:$e")
            } finally {
                // 关闭加载对话框
                LoadingDialog.obtain().dismiss()
            }
        }
    }

    /**
     * 加载客服列表
     */
    private fun loadStaffList() {
        // The client is bound first, then staff pages are fetched one after another; the list is
        // updated once, at the end.
        lifecycleScope.launch {
            val newsList = mutableListOf<ReceiveChildBean>()
            try {
                // 先绑定
                val bindParams = HashMap<String, String>().apply {
                    put("client_id", AppConfig.AppSettings.getClientId())
                }
                val bindResponse = ApiClient.ApiClientHolder.getKfApiService().bindWsX(bindParams)
                CommonUtils.doNothing("WebSocketManager消息列表页绑定返回-->$bindResponse")

                var isHasMore: Boolean
                var page = 1
                // A page counts as full when it has more than 9 items, which matches the limit of
                // 10. For example, pages of 10, 10 and 4 items mean three requests and 24 rows.
                do {
                    isHasMore = false
                    val params = HashMap<String, String>().apply {
                        put("page", page.toString())
                        put("limit", "10")
                    }
                    val response = ApiClient.ApiClientHolder.getKfApiService().getStaffList(params)
                    CommonUtils.doNothing("WebSocketManager客服列表-->$response")

                    // A code other than 0 ends the loop but keeps the pages already collected,
                    // which are still shown.
                    if (response.code == 0) {
                        val data = response.data
                        newsList.addAll(data?.list ?: mutableListOf())
                        if ((data?.list?.size ?: 0) > 9) {
                            isHasMore = true
                            page++
                        }
                    }
                } while (isHasMore)

                // 更新列表
                adapter?.replaceItems(newsList, true)

            } catch (e: Exception) {
                // An exception from the bind or from any page skips replaceItems, so every item
                // gathered so far is dropped and the list stays as it was.
                CommonUtils.doNothing("WebSocketManager绑定异常-->$e")
            }
        }
    }

    /**
     * 处理聊天消息
     */
    private fun handleChatMessage(response: JSONObject) {
        try {
            // Types other than "send" and "user_list_new" are ignored.
            val type = response.getString("type")
            if (type == "send") {
                val newBean = ReceiveChildBean(
                    response.getInt("chat_id"),
                    response.getString("info"),
                )
                // Only the "send" branch recomputes the badge; "user_list_new" updates the row
                // alone.
                adapter?.addOrUpdateItem(newBean)
                updateUnreadCount()
            } else if (type == "user_list_new") {
                // This branch also sets time, icon, name and unread count from the message, and
                // any missing key throws, so the whole message is dropped.
                val newBean = ReceiveChildBean(
                    response.getInt("chat_id"),
                    response.getString("last_info"),
                ).apply {
                    update_time = response.getString("update_time")
                    staff_icon = response.getString("user_icon")
                    staff_name = response.getString("user_name")
                    count_log = response.getInt("user_show")
                }
                adapter?.addOrUpdateItem(newBean)
            }
        } catch (e: Exception) {
            CommonUtils.doNothing("WebSocketManager--->处理消算异常:$e")
        }
    }

    /**
     * 更新未读消息数
     */
    private fun updateUnreadCount() {
        // The badge is the sum of count_log over all rows; for example, rows with 2, 0 and 5 give
        // 7.
        var totalUnread = 0
        adapter?.getItems()?.forEach {
            totalUnread += it.count_log
        }
        (activity as MessageHomeListActivity).updateBadgeCount(totalUnread)
    }

    override fun onResume() {
        super.onResume()
        // Recomputing here brings the badge up to date with counts cleared in openOnlineService
        // while the chat page was open.
        updateUnreadCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The two strings go into the arguments Bundle and come back out in onCreate.
         */
        fun newInstance(param1: String, param2: String) = MessageV2Fragment().apply {
            arguments = Bundle().apply {
                putString("param1", param1)
                putString("param2", param2)
            }
        }
    }
}
