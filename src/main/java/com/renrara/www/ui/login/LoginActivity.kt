/*
 * Runs the sign-in screen, which switches between password login, SMS-code login and SMS-code
 * registration in one layout, and also offers WeChat authorization. Text watchers copy each input
 * into LoginViewModel as the user types, and submit validates those view-model values, not the
 * views. loginMode is set by the tab and switch handlers and selects both the checks in
 * attemptLogin and which request runs. Every request needs the agreement box ticked, and every tab
 * or mode switch unticks it. Results come back as LiveData to handlers that write the token and
 * user fields to PrefsStore and then close the screen or show a dialog.
 */
package com.renrara.www.ui.login

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import config.AppConfig
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.PhoneUtil
import app.util.PrefsStore
import app.util.UiUtils
import app.util.WeChatShare
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.LoginBean
import com.renrara.www.bean.http.ConfigBean
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.tools.LiveDataBus
import com.renrara.www.ui.mine.MineViewModel
import com.renrara.www.ui.mine.ServiceActivity
import com.renrara.www.views.dialog.LoadingDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.umeng.analytics.MobclickAgent

/**
 * 登录
 */
class LoginActivity : MyBaseActivity() {
    /**
     * Holds the typed account, password, phone, code, WeChat code and request type, and issues
     * each login, register and SMS request as LiveData.
     */
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Agreement checkbox state, which gates both submit and WeChat login. The tab and mode
     * handlers reset it to false and restore the unchecked icon.
     */
    private var agreed = false
    private lateinit var mineViewModel: MineViewModel
    /**
     * Tracks whether the password field currently shows plain text; togglePasswordVisibility flips
     * it.
     */
    private var passwordVisible = false
    /**
     * Starts at 1, so a submit before any tab or switch tap runs the SMS-code login path.
     * attemptLogin branches only on 0, 1 and 4.
     */
    private var loginMode = 1 //登录类型 账号密码登录0；手机号快速登录（验证码）1；注册4
    /**
     * Written next to loginMode with a text label for the current mode, or for WeChat after an
     * auth request is sent.
     */
    private var modeLabel = ""
    /**
     * One timer instance is reused for every SMS request and is cancelled in onDestroy.
     */
    private val smsCountdown = SmsCountdownTimer()

    /**
     * Counts 60 000 ms in 1 000 ms steps. It keeps the get-code button disabled and shows the
     * seconds left, then re-enables the button when it finishes.
     */
    private inner class SmsCountdownTimer : CountDownTimer(60_000, 1000) {
        override fun onFinish() {
            findViewById<TextView>(ResourceIds.txt_get_code).also { btn ->
                btn.text = "获取验证码"
                btn.isEnabled = true
            }
        }

        // The seconds shown come from integer division, e.g. 59 400 ms left gives 59. The button
        // is disabled on each tick, so it cannot be tapped to start another request mid-count.
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(ResourceIds.txt_get_code).also { btn ->
                btn.text = "${millisUntilFinished / 1000}秒后可重新获取"
                btn.isEnabled = false
            }
        }
    }

    //绑定事件
    private fun bindListeners() {
        // Wires every control, the text watchers and the LiveData observers. It reads
        // loginViewModel and mineViewModel, so it must run after both are assigned in initViews.
        findViewById<ImageView>(ResourceIds.iv_back).setOnClickListener { handleBackClick(it) }
        findViewById<TextView>(ResourceIds.txt_login_tab).setOnClickListener { resetToPhoneTab(it) }
        findViewById<TextView>(ResourceIds.txt_register_tab).setOnClickListener { switchToRegister(it) }
        // Each watcher writes only in afterTextChanged. The setText("") calls in the tab handlers
        // also fire these watchers, which clears the matching view-model field too.
        findViewById<EditText>(ResourceIds.input_account).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let { loginViewModel.name = it }
            }
        })
        findViewById<EditText>(ResourceIds.input_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let { loginViewModel.loginPassword = it }
            }

        })
        findViewById<EditText>(ResourceIds.input_phonenum).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let { loginViewModel.phone = it }
            }

        })
        findViewById<EditText>(ResourceIds.txt_message_token).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let { loginViewModel.code = it }
            }

        })
        findViewById<TextView>(ResourceIds.txt_forget_password).setOnClickListener { openForgetPassword(it) }
        // Fetches the protocol_url config once at bind time. The protocol link gets no click
        // listener until this response arrives with code 200.
        mineViewModel.fetchConfig("protocol_url").observe(this) { handleProtocolLoaded(it) }
        findViewById<ImageView>(ResourceIds.iv_agreement).setOnClickListener { toggleAgreement(it) }
        findViewById<TextView>(ResourceIds.txt_switch_mode).setOnClickListener { switchLoginMode(it) }
        findViewById<ImageView>(ResourceIds.iv_password_eye).setOnClickListener { togglePasswordVisibility(it) }
        findViewById<TextView>(ResourceIds.btn_submit).setOnClickListener { onSubmitClick(it) }
        findViewById<ImageView>(ResourceIds.iv_wechat_login).setOnClickListener { onWechatLoginClick(it) }
        findViewById<TextView>(ResourceIds.txt_get_code).setOnClickListener { requestSmsCode(it) }

        // Messages posted by the view model appear as centered toasts. The WeChat code observer
        // below is also bound to this activity's lifecycle and passes each code posted under
        // AppConfig.wechatCodeKey() to handleWechatCode.
        loginViewModel.textLiveData.observe(this) {
            showToastMessage(it)

        }

        //微信授权返回的code
        LiveDataBus.LiveDataBusHolder.getInstance()
            .with(AppConfig.wechatCodeKey(), String::class.java)
            ?.observe(
                this@LoginActivity
            ) { code ->
                handleWechatCode(code)
            }

    }

    private fun handleBackClick(it: View) {
        onBackPressed()
    }

    /**
     * Switches the tab styling to the login tab (18sp black, register tab 15sp gray) and clears
     * the agreement and all four inputs. It then shows the password layout with the
     * forget-password link and sets loginMode to 0, the account-password mode.
     */
    private fun resetToPhoneTab(it: View) {
        if (agreed) {
            agreed = false
            findViewById<ImageView>(ResourceIds.iv_agreement).setImageDrawable(
                ContextCompat.getDrawable(
                    this@LoginActivity,
                    R.mipmap.unchecked
                )
            )
        }
        findViewById<EditText>(ResourceIds.input_account).setText("")
        findViewById<EditText>(ResourceIds.input_phonenum).setText("")
        findViewById<EditText>(ResourceIds.input_password).setText("")
        findViewById<EditText>(ResourceIds.txt_message_token).setText("")
        // Tab emphasis comes only from text size and color. switchToRegister applies the mirror
        // values.
        findViewById<TextView>(ResourceIds.txt_login_tab).setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            18f
        )
        findViewById<TextView>(ResourceIds.txt_login_tab).setTextColor(
            ContextCompat.getColor(
                this@LoginActivity,
                R.color.black
            )
        )
        findViewById<TextView>(ResourceIds.txt_register_tab).setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            15f
        )
        findViewById<TextView>(ResourceIds.txt_register_tab).setTextColor(
            ContextCompat.getColor(this@LoginActivity, R.color.gray))
        findViewById<TextView>(ResourceIds.txt_forget_password).setVisibility(View.VISIBLE)
        findViewById<RelativeLayout>(ResourceIds.layout_password).setVisibility(View.VISIBLE)
        findViewById<RelativeLayout>(ResourceIds.layout_code).setVisibility(View.GONE)
        findViewById<TextView>(ResourceIds.txt_switch_mode).setVisibility(View.VISIBLE)
        findViewById<TextView>(ResourceIds.btn_submit).text = "登录"
        // The switch label must read the phone-login text here, because switchLoginMode chooses
        // its branch by comparing this exact text.
        findViewById<TextView>(ResourceIds.txt_switch_mode).text = "手机号快速登录"
        loginMode = 0
        modeLabel = "手机号快速登录"
    }

    private fun openForgetPassword(it: View) {
        startActivity(Intent(this@LoginActivity, ForgetPasswordActivity::class.java))
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
    }

    /**
     * Attaches the protocol click handler only on code 200. On any other code, tapping the
     * protocol text does nothing.
     */
    private fun handleProtocolLoaded(response: ApiBaseResponse<ConfigBean>) {
        if (response.code == 200) {
            findViewById<TextView>(ResourceIds.txt_user_protocol).setOnClickListener {
                openUserProtocol(response, it)
            }
        }
    }

    /**
     * Opens ServiceActivity with a fixed title and the configured URL. The URL falls back to an
     * empty string when data or result is null.
     */
    private fun openUserProtocol(response: ApiBaseResponse<ConfigBean>, it: View) {
        startActivity(Intent(this@LoginActivity, ServiceActivity::class.java).also { intent ->
            intent.putExtra("title", "用户协议")
            intent.putExtra("url", response.data?.result ?: "")
        })
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
    }

    /**
     * The if expression both flips agreed and picks the icon. For example, false becomes true and
     * shows the selection icon.
     */
    private fun toggleAgreement(it: View) {
        findViewById<ImageView>(ResourceIds.iv_agreement).setImageDrawable(
            ContextCompat.getDrawable(
                this@LoginActivity, if (!agreed) {
                    agreed = true
                    R.mipmap.selection
                } else {
                    agreed = false
                    R.mipmap.unchecked
                }
            )
        )
    }


    /**
     * The branch is chosen from the switch label's current text, not from loginMode. The label
     * text and loginMode therefore have to be kept paired: phone-login text pairs with mode 0,
     * account-login text with mode 1.
     */
    private fun switchLoginMode(it: View) {
        if (agreed) {
            agreed = false
            findViewById<ImageView>(ResourceIds.iv_agreement).setImageDrawable(
                ContextCompat.getDrawable(
                    this@LoginActivity,
                    R.mipmap.unchecked
                )
            )
        }
        if (findViewById<TextView>(ResourceIds.txt_switch_mode).text == "手机号快速登录") {
            // Code mode: hides the password row and forget-password link, shows the code row, and
            // relabels the switch so the next tap returns to password mode.
            findViewById<RelativeLayout>(ResourceIds.layout_password).setVisibility(View.GONE)
            findViewById<RelativeLayout>(ResourceIds.layout_code).setVisibility(View.VISIBLE)
            findViewById<TextView>(ResourceIds.txt_switch_mode).setVisibility(View.VISIBLE)
            findViewById<TextView>(ResourceIds.txt_switch_mode).text = "账号登录"
            findViewById<TextView>(ResourceIds.txt_forget_password).setVisibility(View.GONE)
            findViewById<TextView>(ResourceIds.btn_submit).text = "登录"
            loginMode = 1
            modeLabel = "账号登录"
        } else {
            findViewById<RelativeLayout>(ResourceIds.layout_password).setVisibility(View.VISIBLE)
            findViewById<RelativeLayout>(ResourceIds.layout_code).setVisibility(View.GONE)
            findViewById<TextView>(ResourceIds.txt_switch_mode).setVisibility(View.VISIBLE)
            findViewById<TextView>(ResourceIds.txt_switch_mode).text = "手机号快速登录"
            findViewById<TextView>(ResourceIds.txt_forget_password).setVisibility(View.VISIBLE)
            findViewById<TextView>(ResourceIds.btn_submit).text = "登录"
            loginMode = 0
            modeLabel = "手机号快速登录"
        }

        // Both branches mark the request type as login, undoing the register type set by
        // switchToRegister.
        loginViewModel.type="login"
    }

    /**
     * Swaps the input type between visible and masked password, and swaps the eye icon to match.
     */
    private fun togglePasswordVisibility(it: View) {
        if (!passwordVisible) {
            passwordVisible = true
            findViewById<EditText>(ResourceIds.input_password).setInputType(
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            )
            findViewById<ImageView>(ResourceIds.iv_password_eye).setImageResource(R.mipmap.ic_yincang)
        } else {
            passwordVisible = false
            findViewById<EditText>(ResourceIds.input_password).setInputType(
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            )
            findViewById<ImageView>(ResourceIds.iv_password_eye).setImageResource(R.mipmap.ic_xianshi)
        }
    }

    /**
     * Submits only when CommonUtils.isClickAllowed() returns true.
     */
    private fun onSubmitClick(it: View) {
        if (CommonUtils.isClickAllowed()) {
            attemptLogin()
        }
    }

    /**
     * Checks that WeChat is installed before checking the agreement, so a missing app is reported
     * even when the box is unticked.
     */
    private fun onWechatLoginClick(it: View) {
        if (!WeChatShare.api.isWXAppInstalled) {
            showCenterToast("检测到您未安装微信!")
            return
        }
        if (agreed) {
            // Sends a SendAuth request through the shared WeChat API. The auth code comes back
            // asynchronously through LiveDataBus to handleWechatCode, not through this call.
            WeChatShare.api.also { api ->
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_demo_test"
                api.sendReq(req)
            }
        } else {
            showCenterToast("请先勾选用户协议!")
            return
        }
        modeLabel = "微信登录"
    }

    /**
     * Mirrors resetToPhoneTab for registration. It shows only the phone and code rows and sets
     * loginMode to 4 with type register. The switch label is made INVISIBLE, which keeps its
     * layout space, while forget-password is GONE.
     */
    private fun switchToRegister(it: View) {
        if (agreed) {
            agreed = false
            findViewById<ImageView>(ResourceIds.iv_agreement).setImageDrawable(
                ContextCompat.getDrawable(
                    this@LoginActivity,
                    R.mipmap.unchecked
                )
            )
        }
        findViewById<EditText>(ResourceIds.input_account).setText("")
        findViewById<EditText>(ResourceIds.input_phonenum).setText("")
        findViewById<EditText>(ResourceIds.input_password).setText("")
        findViewById<EditText>(ResourceIds.txt_message_token).setText("")
        findViewById<TextView>(ResourceIds.txt_login_tab).setTextColor(
            ContextCompat.getColor(
                this@LoginActivity,
                R.color.gray
            )
        )
        findViewById<TextView>(ResourceIds.txt_login_tab).setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            15f
        )
        findViewById<TextView>(ResourceIds.txt_register_tab).setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            18f
        )
        findViewById<TextView>(ResourceIds.txt_register_tab).setTextColor(
            ContextCompat.getColor(this@LoginActivity,  R.color.black)
        )
        findViewById<RelativeLayout>(ResourceIds.layout_password).setVisibility(View.GONE)
        findViewById<RelativeLayout>(ResourceIds.layout_code).setVisibility(View.VISIBLE)
        findViewById<TextView>(ResourceIds.txt_switch_mode).setVisibility(View.INVISIBLE)
        findViewById<TextView>(ResourceIds.txt_forget_password).setVisibility(View.GONE)
        findViewById<TextView>(ResourceIds.btn_submit).text = "注册"
        loginMode = 4
        modeLabel = "注册"

        loginViewModel.type = "register"
    }

    /**
     * Validates the phone already copied into the view model by the watcher. Only a valid number
     * triggers the SMS request.
     */
    private fun requestSmsCode(it: View) {
        if (!PhoneUtil.isValidPhone(loginViewModel.phone)) {
            showCenterToast("请输入正确的手机号!")
        } else loginViewModel.sendSmsCode().observe(this@LoginActivity) {
            handleSmsResponse(it)
        }
    }

    /**
     * The server message is shown whatever the code. The countdown starts only on 200, so a failed
     * send leaves the button enabled.
     */
    private fun handleSmsResponse(response: ApiBaseResponse<*>) {
        showToast(response.msg)
        if (response.code == 200) {
            smsCountdown.start()
        }
    }

    private fun showToastMessage(text: String) {
        showCenterToast(text)
    }

    /**
     * An empty code clears any previous wechatCode and reports an error without calling the
     * server.
     */
    private fun handleWechatCode(code: String) {
        if (code.isNotEmpty()) {
            loginViewModel.wechatCode = code
            loginViewModel.loginByWechat().observe(this@LoginActivity) {
                handleWechatLoginResponse(it)
            }
        } else {
            loginViewModel.wechatCode = ""
            showToast("微信登录异常")
        }
    }

    /**
     * On 200, the body is read with !! and the token, name and phone are stored; actual_phone is
     * stored empty and no user_id is written. Code 4012 opens the bind-mobile screen with
     * data.result as its id. Both cases finish this screen, while any other code shows the message
     * and returns before finish().
     */
    private fun handleWechatLoginResponse(response: ApiBaseResponse<LoginBean>) {
        when (response.code) {
            200 -> {
                response.data!!.also { body ->
                    MobclickAgent.onProfileSignIn("WeChat", body.phone)
                    PrefsStore.putPref("user_token", body.token)
                    PrefsStore.putPref("actual_name", body.name)
                    PrefsStore.putPref("user_phone", body.phone)
                    PrefsStore.putPref("actual_phone", "")
                    PrefsStore.putPref(AppConfig.tokenKey(), body.token)
                }
                showToast(response.msg)
            }
            4012 -> {
                startActivity(
                    Intent(
                        this@LoginActivity,
                        BindMobileNumberActivity::class.java
                    ).also { intent ->
                        intent.putExtra("id", response.data?.result ?: "")
                    })
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
            }
            else -> {
                showToast(response.msg)
                return
            }
        }
        finish()
    }

    /**
     * Checks run in a fixed order: phone format, then password or code, then agreement. A
     * validation toast therefore appears before the agreement toast.
     */
    private fun attemptLogin() {
        // Password mode validates the account field with the phone-number rule. Modes 1 and 4
        // validate the separate phone field.
        if (loginMode == 0) {
            if (!PhoneUtil.isValidPhone(loginViewModel.name)) {
                showCenterToast("请输入正确的手机号!")
                return
            }
        } else if (loginMode == 4 || loginMode == 1) {
            if (!PhoneUtil.isValidPhone(loginViewModel.phone)) {
                showCenterToast("请输入正确的手机号!")
                return
            }
        }
        if (loginMode == 0) {
            // The password check applies only while the password input is visible.
            if (!PhoneUtil.isValidPassword(loginViewModel.loginPassword) && findViewById<EditText>(
                    ResourceIds.input_password
                ).getVisibility() == View.VISIBLE)
            {
                showCenterToast("请输入6-20位的密码!")
                return
            }
        }
        if (loginMode == 4 || loginMode == 1) {
            // The code must be exactly 6 characters, e.g. "12345" (length 5) with the code field
            // visible shows the 6-digit toast and stops.
            if (!(loginViewModel.code.length == 6) && findViewById<EditText>(
                    ResourceIds.txt_message_token
                ).getVisibility() == View.VISIBLE)
            {
                showCenterToast("请输入6位验证码!")
                return
            }
        }
        if (agreed) {
            // The loading dialog is shown before the request. Each result handler dismisses it
            // through LoadingDialog.obtain().
            val dialog = LoadingDialog.obtain()
            dialog.show(supportFragmentManager, "Login")
            // Each mode has its own request and result handler: 0 password login, 1 code login, 4
            // code registration.
            when (loginMode) {
                0 -> loginViewModel.loginByPassword().observe(this@LoginActivity) {
                    handlePasswordLoginResult(it)
                }
                1 -> loginViewModel.loginByCode().observe(this@LoginActivity) {
                    handlePhoneLoginResult(it)
                }
                4 -> loginViewModel.registerByCode().observe(this@LoginActivity) {
                    handleRegisterResult(it)
                }
            }
        } else {
            showCenterToast("请先勾选用户协议!")
            return
        }
    }

    /**
     * The dialog is dismissed and the message toasted before the code is checked, so failures also
     * close the loading dialog. On 200 with a body, user fields are stored and the screen
     * finishes.
     */
    private fun handlePasswordLoginResult(response: ApiBaseResponse<LoginBean>) {
        val dialog = LoadingDialog.obtain()
        dialog.dismiss()
        showCenterToast(response.msg)
        if (response.code == 200) {
            response.data?.also { body ->
                MobclickAgent.onProfileSignIn(body.user_id)
                // A non-numeric user_id is stored as 0, e.g. "42" gives 42 and "abc" gives 0.
                PrefsStore.putPref("user_id", body.user_id.toIntOrNull() ?: 0)
                PrefsStore.putPref("user_token", body.token)
                PrefsStore.putPref("actual_name", body.actual_name)
                PrefsStore.putPref("user_phone", body.phone)
                PrefsStore.putPref(AppConfig.tokenKey(), body.token)
                // Password login stores the typed account as actual_phone; the code-based handlers
                // store the phone field instead.
                PrefsStore.putPref("actual_phone", loginViewModel.name)
                hideKeyboard()
                finish()
            }
        }
    }

    /**
     * Same storage as password login, except actual_phone comes from the phone field.
     */
    private fun handlePhoneLoginResult(response: ApiBaseResponse<LoginBean>) {
        val dialog = LoadingDialog.obtain()
        dialog.dismiss()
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

    /**
     * Stores the same user fields as code login but does not finish. Instead it shows
     * LoginSuccessDialog with the body's tips_msg.
     */
    private fun handleRegisterResult(response: ApiBaseResponse<LoginBean>) {
        val dialog = LoadingDialog.obtain()
        dialog.dismiss()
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
                LoginSuccessDialog(body.tips_msg).also { successDialog ->
                    successDialog.show(
                        supportFragmentManager,
                        LoginSuccessDialog::class.java.name
                    )
                }
            }
        }
    }

    /**
     * Both view models must exist before bindListeners, since its observers and watchers
     * dereference these lateinit fields.
     */
    override fun initViews() {
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        mineViewModel = ViewModelProvider(this)[MineViewModel::class.java]
        bindListeners()
    }

    /**
     * Besides returning the layout, this applies the status-bar style to this activity each time
     * it is called.
     */
    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this@LoginActivity, true, R.color.color81, true)
        return R.layout.activity_login
    }

    /**
     * Runs the default back handling first, then overrides the transition with the fade and
     * slide-down exit animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_alpha, R.anim.anim_bottom_out)
    }

    /**
     * Cancels the countdown so no further ticks look up views on a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        smsCountdown.cancel()
    }
}
