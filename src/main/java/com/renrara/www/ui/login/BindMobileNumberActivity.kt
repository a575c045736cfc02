/*
 * Binds a phone number after a WeChat login. PhoneCodeBlock collects and checks the phone and SMS
 * code into the shared LoginViewModel, whose type is set to bind first. submit sends them together
 * with the id extra. A 200 answer with data stores the returned login fields in PrefsStore and
 * closes the screen.
 */
package com.renrara.www.ui.login

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.LoginBean
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.views.dialog.LoadingDialog
import com.umeng.analytics.MobclickAgent
import config.AppConfig

/**
 * 微信登录后绑定手机号（extra "id" 为微信登录返回的 result）
 */
class BindMobileNumberActivity : MyBaseActivity() {
    private lateinit var loginViewModel: LoginViewModel
    private var bindId = ""
    private lateinit var phoneCode: PhoneCodeBlock

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_bind_phone
    }

    override fun initViews() {
        bindId = intent.getStringExtra("id") ?: ""
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        loginViewModel.type = "bind"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        phoneCode = PhoneCodeBlock(this, loginViewModel)
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            // Taps that CommonUtils.isClickAllowed rejects are ignored, so a burst of presses
            // starts at most what it allows.
            if (CommonUtils.isClickAllowed()) submit()
        }
    }

    private fun submit() {
        // isFilled shows its own toast, so an invalid phone or code simply ends here.
        if (!phoneCode.isFilled()) return
        LoadingDialog.obtain().show(supportFragmentManager, "BindPhone")
        loginViewModel.loginWithId(bindId).observe(this) { handleBindResult(it) }
    }

    private fun handleBindResult(response: ApiBaseResponse<LoginBean>) {
        // The loading dialog is dismissed and the message shown for every answer, success or not.
        LoadingDialog.obtain().dismiss()
        showCenterToast(response.msg)
        if (response.code == 200) {
            // A 200 answer without data stores nothing and leaves the screen open.
            response.data?.also { body ->
                MobclickAgent.onProfileSignIn(body.user_id)
                // user_id arrives as a string; one that is not a number is stored as 0.
                PrefsStore.putPref("user_id", body.user_id.toIntOrNull() ?: 0)
                PrefsStore.putPref("user_token", body.token)
                PrefsStore.putPref("actual_name", body.actual_name)
                PrefsStore.putPref("user_phone", body.phone)
                // The token is written twice, under user_token and under the key from
                // AppConfig.tokenKey.
                PrefsStore.putPref(AppConfig.tokenKey(), body.token)
                // Taken from what the user typed, while the phone in the answer is stored
                // separately as user_phone.
                PrefsStore.putPref("actual_phone", loginViewModel.phone)
                hideKeyboard()
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the SMS countdown so it does not keep ticking against the destroyed views.
        phoneCode.cancel()
    }
}
