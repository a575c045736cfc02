/*
 * Hosts four bottom-navigation tabs as fragments, and on start connects a WebSocket, requests a
 * signature token and wires the customer-service button. initViews first finishes duplicate
 * instances, then calls connectWebSocket, observeSignToken and initTabs in that order, and finally
 * shows the floating window. Tab changes go from the rgHome checked listener, or from onNewIntent
 * checking a button, into switchTab. switchTab adds or shows the chosen fragment and hides the
 * current one, and currentTab records which one is visible. Socket messages are parsed by their
 * type field and routed to AppConfig, the IM bind call, LiveDataBus or the floating window.
 */
package com.renrara.www.ui.main

import android.content.Intent
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.ReceiveChildBean
import com.renrara.www.bean.SignatureToken
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.http.WebSocketManager
import com.renrara.www.tools.LiveDataBus
import com.renrara.www.ui.home.HomePageFragment
import com.renrara.www.ui.info.HomeWitnessFragment
import com.renrara.www.ui.mine.MineFragment
import com.renrara.www.ui.mine.MineViewModel
import com.renrara.www.ui.mine.ServiceActivity
import com.renrara.www.ui.release.ReleaseEnterFragment
import com.renrara.www.views.HumpLayout
import com.renrara.www.views.dialog.AppUpdateDialog
import com.umeng.analytics.MobclickAgent
import config.AppConfig
import floatwindow.FloatWindowManager
import org.json.JSONObject
import unnamed.ApiClient
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils
import kotlin.system.exitProcess

class MainActivity : MyBaseActivity() {
    private val viewCache = LinkedHashMap<Int, View>()
    /**
     * Created once per activity instance and reused. switchTab adds each fragment the first time
     * it is chosen and afterwards only shows or hides it, so the list order must match rbHome1 to
     * rbHome4.
     */
    private val fragments = arrayListOf<Fragment>(
        HomePageFragment(), HomeWitnessFragment(), ReleaseEnterFragment(), MineFragment()
    )
    /**
     * -1 means nothing has been shown yet; switchTab checks it so the first add does not try to
     * hide a fragment.
     */
    private var currentTab = -1
    private var lastBackPressTime = 0L // 记录上次返回键按下的时间
    private val mainViewModel by lazy { ViewModelProvider(this)[MainViewModel::class.java] }
    private val mineViewModel by lazy { ViewModelProvider(this)[MineViewModel::class.java] }

    @Suppress("DEPRECATION")
    override fun initViews() {
        // 如果不是根Activity且由桌面图标启动，关闭当前实例
        if (!isTaskRoot) {
            val intent = intent
            val intentAction = intent.action
            // A launcher start (ACTION_MAIN with CATEGORY_LAUNCHER) into a task whose root is
            // another activity finishes this copy before any setup, so no socket or requests are
            // started for it.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }

        // 检查并处理可能的多实例启动
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            // 如果是从后台重新打开，结束当前实例
            finish()
            // Returning here also skips the socket, token and tab setup for this instance.
            return
        }
        connectWebSocket()
        observeSignToken()
        initTabs()
        // An exception from the floating window is caught so that initViews still completes; the
        // tabs are already set up by this point.
        try {
            // 显示浮动窗口
            FloatWindowManager.get().show()
        } catch (e: Exception) {
            CommonUtils.doNothing("浮动窗口异常")
        }
    }

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this@MainActivity, true, R.color.color81, true)
        return R.layout.activity_home
    }

    //签名TOKEN
    private fun observeSignToken() {
        // Each emission goes to handleSignResponse, which stores the token that LoginViewModel's
        // sign getter reads for every request.
        mainViewModel.loadSignatureToken().observe(this) { handleSignResponse(it) }
    }

    //处理签名TOKEN
    private fun handleSignResponse(signBean: ApiBaseResponse<SignatureToken?>) {
        // Both a 200 code and non-null data are required; in any other case only a toast is shown
        // and no update check runs.
        if (signBean.code == 200 && signBean.data != null) {
            // A null token is stored as an empty string.
            PrefsStore.putPref(AppConfig.sign, signBean.data?.token.orEmpty())
            checkAppUpdate(signBean)
        } else {
            showToast("网络异常!")
        }
    }

    //检查APP版本更新
    private fun checkAppUpdate(signBean: ApiBaseResponse<SignatureToken?>) {
        if (signBean.code == 4032 || signBean.code == 200) {
            // A dialog is built only when newPackage exists and its newVersion is 1; otherwise
            // updateDialog is null and the safe call skips show.
            signBean.data?.newPackage?.takeIf { it.newVersion == 1 }?.let {
                AppUpdateDialog.newInstance(
                    it
                )
            }.let { updateDialog ->
                supportFragmentManager.let { updateDialog?.show(it, "AppUpdate") }
            }
        }
    }

    //初始化导航主页导航按钮
    private fun initTabs() {
        // 设置底部导航栏监听器
        findCachedViewById<RadioGroup>(R.id.rgHome)!!.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Each branch switches the fragment, then bolds only the selected button and sets
                // the other three to normal.
                R.id.rbHome1 -> { // 首页
                    switchTab(0)
                    findCachedViewById<RadioButton>(R.id.rbHome1)!!.setTypeface(null, Typeface.BOLD)
                    findCachedViewById<RadioButton>(R.id.rbHome2)!!.setTypeface(null, Typeface.NORMAL)
                    findCachedViewById<RadioButton>(R.id.rbHome3)!!.setTypeface(null, Typeface.NORMAL)
                    findCachedViewById<RadioButton>(R.id.rbHome4)!!.setTypeface(null, Typeface.NORMAL)
                }

                R.id.rbHome2 -> { // 见证哥
                    switchTab(1)
                    findCachedViewById<RadioButton>(R.id.rbHome1)!!.setTypeface(null, Typeface.NORMAL)
                    findCachedViewById<RadioButton>(R.id.rbHome2)!!.setTypeface(null, Typeface.BOLD)
                    findCachedViewById<RadioButton>(R.id.rbHome3)!!.setTypeface(null, Typeface.NORMAL)
                    findCachedViewById<RadioButton>(R.id.rbHome4)!!.setTypeface(null, Typeface.NORMAL)
                }

                R.id.rbHome3 -> { // 发布
                    switchTab(2)
                    findCachedViewById<RadioButton>(R.id.rbHome1)!!.setTypeface(null, Typeface.NORMAL)
                    findCachedViewById<RadioButton>(R.id.rbHome2)!!.setTypeface(null, Typeface.NORMAL)
                    findCachedViewById<RadioButton>(R.id.rbHome3)!!.setTypeface(null, Typeface.BOLD)
                    findCachedViewById<RadioButton>(R.id.rbHome4)!!.setTypeface(null, Typeface.NORMAL)
                }

                R.id.rbHome4 -> { // 我的
                    switchTab(3)
                    findCachedViewById<RadioButton>(R.id.rbHome1)!!.setTypeface(null, Typeface.NORMAL)
                    findCachedViewById<RadioButton>(R.id.rbHome2)!!.setTypeface(null, Typeface.NORMAL)
                    findCachedViewById<RadioButton>(R.id.rbHome3)!!.setTypeface(null, Typeface.NORMAL)
                    findCachedViewById<RadioButton>(R.id.rbHome4)!!.setTypeface(null, Typeface.BOLD)
                }
            }
        }
        // 默认选中首页
        findCachedViewById<RadioButton>(R.id.rbHome1)!!.isChecked = true
        // 我的客服监听
        mineViewModel.fetchConfig("api_kf_url").observe(this) {
            when (it.code) {
                200 -> {
                    it.data?.result?.let { result ->
                        findCachedViewById<HumpLayout>(R.id.rgKefu)!!.setOnClickListener { view ->
                            val intent = Intent(this@MainActivity, ServiceActivity::class.java)
                            intent.putExtra("title", "我的客服")
                            intent.putExtra("url", result)
                            startActivity(intent)
                            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
                        }
                    }
                }

                else -> showToast(it.msg)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Extra 1 selects tab index 1 and extra 2 selects index 2; 0 or a missing extra leaves the
        // tab unchanged. Setting isChecked goes through the rgHome listener, so the fragment
        // switch happens there.
        when (intent.getIntExtra("main_new_intent", 0)) {
            1 -> findCachedViewById<RadioButton>(R.id.rbHome2)!!.isChecked = true
            2 -> findCachedViewById<RadioButton>(R.id.rbHome3)!!.isChecked = true
        }

    }

    //处理底部导航栏切换
    private fun switchTab(newIndex: Int) {
        // Reselecting the visible tab does nothing, which also keeps a fragment from being added
        // twice.
        if (currentTab == newIndex) return

        // Fragments are added only here, and each add also sets currentTab, so an already added
        // fragment means currentTab is not -1 and the hide has a target.
        val transaction = if (fragments[newIndex].isAdded) {
            supportFragmentManager.beginTransaction().show(fragments[newIndex])
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).hide(fragments[currentTab])
        } else {
            // This holds only on the first switch: the fragment is added and there is nothing to
            // hide.
            if (currentTab == -1) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.home_container, fragments[newIndex])
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

            } else {
                supportFragmentManager.beginTransaction()
                    .add(R.id.home_container, fragments[newIndex])
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .hide(fragments[currentTab])
            }
        }

        // commitAllowingStateLoss lets the switch run even after the activity's state has been
        // saved; in that case the change can be missing when the state is restored.
        transaction.commitAllowingStateLoss()
        // Set after the commit is scheduled, so the next call hides this fragment.
        currentTab = newIndex
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedViewById(id: Int): T? {
        // Same caching as in EnterActivity: a missing view returns null without being cached, and
        // a view of another type gives null.
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        } as? T
    }

    // 重写返回键事件，实现两次返回退出应用
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val currentTime = System.currentTimeMillis()
            // The first press always shows the toast, because lastBackPressTime starts at 0. A
            // second press 1500 ms later exits; a press 2500 ms later shows the toast again and
            // restarts the 2-second window.
            return if (currentTime - lastBackPressTime > 2000) {
                showToast("再按一次退出示例App")
                lastBackPressTime = currentTime
                true // 消费此事件
            } else {
                // 两次按键间隔小于2秒，退出应用
                MobclickAgent.onKillProcess(this) // 确保数据被保存
                finish() // 结束当前Activity
                exitProcess(0) // 完全退出应用程序
            }
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event)
    }

    private fun connectWebSocket() {
        // A new manager is created on each call; adding it as a lifecycle observer lets it receive
        // this activity's lifecycle events.
        val webSocketManager = WebSocketManager()
        webSocketManager.connect()
        lifecycle.addObserver(webSocketManager)
        webSocketManager.setListener(object : WebSocketManager.MyWebSocketListener() {
            override fun onReceivMsg(body: String) {
                try {
                    val jsonObject = JSONObject(body)
                    // getString throws if type is missing, and the outer catch then drops the
                    // whole message. Types not listed below are ignored.
                    val type = jsonObject.getString("type")
                    when (type) {
                        "init" -> { //建立长链接指令
                            val clientId = jsonObject.getString("client_id")
                            // The client id is stored before the bind request, so it is kept even
                            // when binding fails.
                            AppConfig.setClientId(clientId)
                            try {
                                // execute() is a synchronous call on the thread that delivered the
                                // message; its result and any exception are only passed to
                                // CommonUtils.doNothing.
                                val bindResult =
                                    ApiClient.imService().bindWs(
                                        HashMap<String, String>().apply {
                                            put("client_id", clientId)
                                        }).execute().body()
                                CommonUtils.doNothing("WebSocket首页绑定xxx-->${bindResult}")
                            } catch (e: Exception) {
                                CommonUtils.doNothing("WebSocket首页绑定异常-->${e}")
                            }
                        }

                        "user_list_new", "send" -> { // 指定消息
                            // Both types post the whole parsed object to the ChatList channel; the
                            // safe call skips posting if channel returns null.
                            LiveDataBus.get().channel("ChatList", JSONObject::class.java)
                                ?.postValue(jsonObject)
                        }

                        "send_app" -> {
                            // send_time, user_icon and user_name are all required as well; any
                            // missing key throws, and the outer catch drops the message.
                            val chatId = jsonObject.getInt("chat_id")
                            val info = jsonObject.getString("info")
                            val mChatBody = ReceiveChildBean(chatId, info)
                            mChatBody.update_time = jsonObject.getString("send_time")
                            mChatBody.staff_icon = jsonObject.getString("user_icon")
                            mChatBody.staff_name = jsonObject.getString("user_name")
                            // Only this branch switches to the UI thread; the other branches run
                            // on the thread that delivers the callback.
                            runOnUiThread {
                                FloatWindowManager.get().addMessage(mChatBody)
                            }
                        }
                    }
                } catch (e: Exception) {
                    CommonUtils.doNothing("WebSocketManager解析消息异常-->${e}") }
            }
        })
    }


}
