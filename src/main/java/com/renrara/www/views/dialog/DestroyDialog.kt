/*
 * Runs an account-deletion flow in a bottom-anchored dialog, using the phone number stored under
 * actual_phone. Requesting a code calls sendVerifyCode, and on code 200 a 60-second countdown
 * locks the code button. Submitting chains three requests: checkVerifyCode, then destroyAccount
 * once the code is accepted, then clearing stored login preferences and opening MainActivity once
 * that call succeeds. Each step starts only from the previous response, and every response is
 * observed with the dialog as lifecycle owner.
 */
package com.renrara.www.views.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.PhoneUtil
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.ui.main.MainActivity
import com.renrara.www.ui.mine.setting.SettingViewModel

class DestroyDialog : MyBaseDialog() {

    private lateinit var settingViewModel: SettingViewModel

    /**
     * Read once on first use and kept for the dialog's life. The same string is displayed and sent
     * with each request.
     */
    private val actualPhone: String by lazy {
        PrefsStore.getPref("actual_phone", "").toString()
    }

    /**
     * Counts down 60 s in 1 s steps. Each tick shows the whole seconds left by integer division,
     * so 45800 ms displays "45s". Finishing re-enables the button and restores its label and
     * colour.
     */
    private val countDownTimer = object : CountDownTimer(60000L, 1000L) {
        override fun onFinish() {
            val btn = requireView().findViewById<TextView>(ResourceIds.tv_get_code)
            btn.isEnabled = true
            btn.text = "获取验证码"
            btn.setTextColor(Color.parseColor("#FF6D10"))
        }

        override fun onTick(millisUntilFinished: Long) {
            val btn = requireView().findViewById<TextView>(ResourceIds.tv_get_code)
            btn.isEnabled = false
            btn.text = "${millisUntilFinished / 1000}s"
            btn.setTextColor(Color.parseColor("#E1E1E1"))
        }
    }

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_destroy, null, false)
    }

    override fun initViews() {
        settingViewModel = ViewModelProvider(this).get(SettingViewModel::class.java)

        requireView().findViewById<ImageView>(ResourceIds.iv_close)
            .setOnClickListener(::onCancelClick)

        requireView().findViewById<TextView>(ResourceIds.tv_phone).text = actualPhone

        requireView().findViewById<TextView>(ResourceIds.tv_get_code)
            .setOnClickListener(::onGetCodeClick)

        requireView().findViewById<TextView>(ResourceIds.tv_destroy_submit)
            .setOnClickListener(::onSubmitClick)
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so back presses and outside touches never close the dialog. The
        // close icon is the only control here that calls dismiss.
        isCancelable = false
        dialog?.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setWindowAnimations(R.style.animate_dialog_tran)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onGetCodeClick(view: View) {
        if (CommonUtils.isClickAllowed()) {
            // The stored phone is validated first. If it fails, only a toast appears and no code
            // is requested.
            if (PhoneUtil.isPhoneValid(actualPhone)) {
                requestVerifyCode()
            } else {
                Toast.makeText(requireContext(), "请先输入正确的联系电话!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun requestVerifyCode() {
        settingViewModel.sendVerifyCode(actualPhone).observe(this) { response ->
            onVerifyCodeResponse(response)
        }
    }

    private fun onVerifyCodeResponse(response: ApiBaseResponse<Any>) {
        // The server message is shown for both outcomes. Only 200 starts the countdown, so after a
        // failure the button stays tappable.
        Toast.makeText(requireContext(), response.msg, Toast.LENGTH_LONG).show()
        if (response.code == 200) {
            countDownTimer.start()
        }
    }

    private fun onSubmitClick(view: View) {
        if (CommonUtils.isClickAllowed()) {
            submitDestroy()
        }
    }

    private fun submitDestroy() {
        val verifyCode = requireView().findViewById<EditText>(ResourceIds.et_destroy_code)
            .text.trim().toString()

        // The phone is checked again because submit can be tapped without ever requesting a code.
        if (!PhoneUtil.isPhoneValid(actualPhone)) {
            Toast.makeText(requireContext(), "请先输入正确的联系电话!", Toast.LENGTH_SHORT).show()
            return
        }
        if (verifyCode.isEmpty()) {
            Toast.makeText(requireContext(), "请先输入正确的验证码!", Toast.LENGTH_SHORT).show()
            return
        }

        settingViewModel.checkVerifyCode(actualPhone, verifyCode).observe(this) { response ->
            onSubmitResponse(response)
        }
    }

    private fun onSubmitResponse(response: ApiBaseResponse<Any>) {
        Toast.makeText(requireContext(), response.msg, Toast.LENGTH_LONG).show()
        // A non-200 result ends the chain after the toast, so destroyAccount is sent only for an
        // accepted code.
        if (response.code == 200) {
            clearLocalUserData()
        }
    }

    private fun clearLocalUserData() {
        // Sends destroyAccount. The stored preferences are cleared later, in
        // onDestroyAccountResponse, and only after that call returns 200.
        settingViewModel.destroyAccount().observe(this) { response ->
            onDestroyAccountResponse(response)
        }
    }

    private fun onDestroyAccountResponse(response: ApiBaseResponse<Any>) {
        // Overwrites each login key with an empty string, then opens MainActivity. The dialog is
        // not dismissed here, and a non-200 result does nothing and shows no message.
        if (response.code == 200) {
            PrefsStore.putPref("user_token", "")
            PrefsStore.putPref("actual_name", "")
            PrefsStore.putPref("user_phone", "")
            PrefsStore.putPref("actual_phone", "")
            PrefsStore.putPref("user_head_portrait ", "")
            PrefsStore.putPref("kf_token", "")
            PrefsStore.putPref("encryption_phone", "")
            startActivity(Intent(requireActivity(), MainActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its callbacks no longer run once the dialog is destroyed.
        countDownTimer.cancel()
    }
}
