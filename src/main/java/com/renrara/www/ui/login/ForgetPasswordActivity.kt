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
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.views.dialog.LoadingDialog

/**
 * 忘记密码：手机号 + 短信验证码 + 两次新密码
 */
class ForgetPasswordActivity : MyBaseActivity() {
    private lateinit var loginViewModel: LoginViewModel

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
        return R.layout.activity_forget_password
    }

    override fun initViews() {
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        loginViewModel.type = "forget"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        watch(R.id.input_phonenum) { loginViewModel.phone = it }
        watch(R.id.txt_message_token) { loginViewModel.code = it }
        watch(R.id.input_password) { loginViewModel.password = it }
        watch(R.id.input_new_password) { loginViewModel.newPassword = it }
        findViewById<TextView>(R.id.txt_get_code).setOnClickListener { requestSmsCode() }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            if (CommonUtils.isClickAllowed()) submit()
        }
    }

    private fun watch(id: Int, set: (String) -> Unit) {
        findViewById<EditText>(id).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                set(s?.toString() ?: "")
            }
        })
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
        if (!PhoneUtil.isValidPassword(loginViewModel.password)) {
            showCenterToast("请输入6-20位的密码!")
            return
        }
        if (loginViewModel.password != loginViewModel.newPassword) {
            showCenterToast("两次输入的密码不一致!")
            return
        }
        LoadingDialog.obtain().show(supportFragmentManager, "ForgetPassword")
        loginViewModel.resetPassword().observe(this) { handleResetResult(it) }
    }

    private fun handleResetResult(response: ApiBaseResponse<*>) {
        LoadingDialog.obtain().dismiss()
        showCenterToast(response.msg)
        if (response.code == 200) {
            hideKeyboard()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        smsCountdown.cancel()
    }
}
