/*
 * Resets a forgotten password. PhoneCodeBlock feeds the phone and SMS code into LoginViewModel,
 * typed as forget, and two watched fields feed the new password and its repeat. submit checks them
 * before calling resetPassword. Every answer is toasted, and only a 200 closes the screen.
 */
package com.renrara.www.ui.login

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
    private lateinit var phoneCode: PhoneCodeBlock

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_forget_password
    }

    override fun initViews() {
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        loginViewModel.type = "forget"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        phoneCode = PhoneCodeBlock(this, loginViewModel)
        // Both fields update the view model on every change, so submit reads current values
        // without touching the views.
        watch(R.id.input_password) { loginViewModel.password = it }
        watch(R.id.input_new_password) { loginViewModel.newPassword = it }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            if (CommonUtils.isClickAllowed()) submit()
        }
    }

    private fun submit() {
        // Checks run phone, code, password rule, then match; the first failure shows its toast and
        // stops.
        if (!phoneCode.isFilled()) return
        if (!PhoneUtil.isValidPassword(loginViewModel.password)) {
            showCenterToast("请输入6-20位的密码!")
            return
        }
        // Only equality is tested here; the length rule above already ran on the first entry, so a
        // matching repeat needs no check of its own.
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
        // Cancels the SMS countdown started by PhoneCodeBlock.
        phoneCode.cancel()
    }
}
