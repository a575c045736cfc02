package com.renrara.www.ui.login

import android.app.Activity
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.util.PhoneUtil
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity

/**
 * The phone + SMS code block of BindMobileNumberActivity and ForgetPasswordActivity: input_phonenum and
 * txt_message_token feed the view model, txt_get_code asks for a code and then counts down 60 s.
 */
class PhoneCodeBlock(private val activity: MyBaseActivity, private val loginViewModel: LoginViewModel) {
    private val getCode: TextView = activity.findViewById(R.id.txt_get_code)

    private val smsCountdown = object : CountDownTimer(60_000, 1000) {
        override fun onFinish() {
            getCode.text = "获取验证码"
            getCode.isEnabled = true
        }

        override fun onTick(millisUntilFinished: Long) {
            getCode.text = "${millisUntilFinished / 1000}秒后可重新获取"
            getCode.isEnabled = false
        }
    }

    init {
        activity.watch(R.id.input_phonenum) { loginViewModel.phone = it }
        activity.watch(R.id.txt_message_token) { loginViewModel.code = it }
        getCode.setOnClickListener { requestSmsCode() }
    }

    private fun requestSmsCode() {
        if (!PhoneUtil.isValidPhone(loginViewModel.phone)) {
            activity.showCenterToast("请输入正确的手机号!")
            return
        }
        loginViewModel.sendSmsCode().observe(activity) { response ->
            activity.showToast(response.msg)
            if (response.code == 200) smsCountdown.start()
        }
    }

    /** True when the phone number is valid and the code has 6 characters; otherwise a toast says which is not. */
    fun isFilled(): Boolean {
        if (!PhoneUtil.isValidPhone(loginViewModel.phone)) {
            activity.showCenterToast("请输入正确的手机号!")
            return false
        }
        if (loginViewModel.code.length != 6) {
            activity.showCenterToast("请输入6位验证码!")
            return false
        }
        return true
    }

    fun cancel() = smsCountdown.cancel()
}

/** Passes the text of the EditText [id] to [set] after every change. */
fun Activity.watch(id: Int, set: (String) -> Unit) {
    findViewById<EditText>(id).addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            set(s?.toString() ?: "")
        }
    })
}
