package com.renrara.www.ui.login

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.util.CommonUtils
import app.util.PhoneUtil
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

    private val smsCountdown = object : CountDownTimer(60_000, 1000) {
        override fun onFinish() {
            findViewById<TextView>(R.id.txt_get_code).also { btn ->
                btn.text = "获取验证码"
                btn.isEnabled = true
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.txt_get_code).also { btn ->
                btn.text = "${millisUntilFinished / 1000}秒后可重新获取"
                btn.isEnabled = false
            }
        }
    }

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_bind_phone
    }

    override fun initViews() {
        bindId = intent.getStringExtra("id") ?: ""
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        loginViewModel.type = "bind"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<EditText>(R.id.input_phonenum).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                loginViewModel.phone = s?.toString() ?: ""
            }
        })
        findViewById<EditText>(R.id.txt_message_token).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                loginViewModel.code = s?.toString() ?: ""
            }
        })
        findViewById<TextView>(R.id.txt_get_code).setOnClickListener { requestSmsCode() }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            if (CommonUtils.isClickAllowed()) submit()
        }
    }

    private fun requestSmsCode() {
        if (!PhoneUtil.isValidPhone(loginViewModel.phone)) {
            showCenterToast("请输入正确的手机号!")
            return
        }
        loginViewModel.sendSmsCode().observe(this) { response ->
            showToast(response.msg)
            if (response.code == 200) smsCountdown.start()
        }
    }

    private fun submit() {
        if (!PhoneUtil.isValidPhone(loginViewModel.phone)) {
            showCenterToast("请输入正确的手机号!")
            return
        }
        if (loginViewModel.code.length != 6) {
            showCenterToast("请输入6位验证码!")
            return
        }
        LoadingDialog.obtain().show(supportFragmentManager, "BindPhone")
        loginViewModel.loginWithId(bindId).observe(this) { handleBindResult(it) }
    }

    private fun handleBindResult(response: ApiBaseResponse<LoginBean>) {
        LoadingDialog.obtain().dismiss()
        showCenterToast(response.msg)
        if (response.code == 200) {
            response.data?.also { body ->
                MobclickAgent.onProfileSignIn(body.user_id)
                PrefsStore.putPref("user_id", body.user_id.toIntOrNull() ?: 0)
                PrefsStore.putPref("user_token", body.token)
                PrefsStore.putPref("actual_name", body.actual_name)
                PrefsStore.putPref("user_phone", body.phone)
                PrefsStore.putPref(AppConfig.tokenKey(), body.token)
                PrefsStore.putPref("actual_phone", loginViewModel.phone)
                hideKeyboard()
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        smsCountdown.cancel()
    }
}
