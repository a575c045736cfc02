/*
 * Collects a phone number and SMS code in a fixed-size dialog that cannot be cancelled, using its
 * own TikTokViewModel. Text watchers copy both fields into the ViewModel and switch the confirm
 * button's background. A successful requestCode starts a 60-second lockout and stores the returned
 * id, which verifyCode later sends along with the phone and code. The dialog dismisses itself
 * after a successful verification.
 */
package com.renrara.www.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.http.ApiBaseResponse
import app.util.PhoneUtil as PhoneValidator
import app.util.ToastUtils
import app.util.UiUtils
import com.renrara.www.ui.tiktok.TikTokViewModel
import kotlinx.android.synthetic.main.dialog_tiktok_infor.*
import org.json.JSONObject

class TikTokInforDialog : MyBaseDialog() {
    
    /**
     * Runs for 60 s in 1 s ticks. For example, 42500 ms left shows 42 in the label. While it runs,
     * the close icon is hidden and the get-code button is disabled.
     */
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            ivClose.visibility = View.INVISIBLE
            tvGetCode.text = "${millisUntilFinished / 1000}s 重新获取"
            tvGetCode.isEnabled = false
        }

        override fun onFinish() {
            ivClose.visibility = View.VISIBLE
            tvGetCode.text = "获取验证码"
            tvGetCode.isEnabled = true
        }
    }

    companion object {
        fun create(): TikTokInforDialog {
            return TikTokInforDialog()
        }
    }

    /**
     * Scoped to this dialog, so it is separate from TikTokHomeActivity's ViewModel and starts with
     * empty fields.
     */
    private lateinit var vm: TikTokViewModel

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext()).inflate(R.layout.dialog_tiktok_infor, null)
    }

    override fun initViews() {
        vm = ViewModelProvider(this)[TikTokViewModel::class.java]

        ivClose.setOnClickListener {
            dismiss()
        }

        et_tiktok_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Null or empty text becomes an empty string, so vm.code is never null.
                vm.code = if (s.isNullOrEmpty()) "" else s.toString()
                // Only lengths are checked here (a 6-character code and an 11-character phone);
                // the real validation runs on tap.
                if (et_tiktok_code.text.length == 6 && et_tiktok_phone.text.length == 11) {
                    tvConfirm.setBackgroundResource(R.drawable.tiktok_button2)
                } else {
                    tvConfirm.setBackgroundResource(R.drawable.tiktok_button3)
                }
            }
        })

        et_tiktok_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Uses the same background rule as the code watcher, because a change to either
                // field can flip the button state.
                vm.phone = if (s.isNullOrEmpty()) "" else s.toString()
                if (et_tiktok_code.text.length == 6 && et_tiktok_phone.text.length == 11) {
                    tvConfirm.setBackgroundResource(R.drawable.tiktok_button2)
                } else {
                    tvConfirm.setBackgroundResource(R.drawable.tiktok_button3)
                }
            }
        })

        tvGetCode.setOnClickListener {
            // Validates vm.phone, which the phone watcher keeps in step with the field.
            if (!PhoneValidator.isPhoneNumber(vm.phone)) {
                ToastUtils.showShort(requireContext(),"请输入正确的手机号!")
            } else {
                requestCode()
            }
        }

        tvConfirm.setOnClickListener {
            // The phone is checked first; after that, only a code shorter than 6 characters is
            // rejected.
            if (!PhoneValidator.isPhoneNumber(vm.phone)) {
                ToastUtils.showShort(requireContext(),"请输入正确的手机号!")
            } else if (vm.code.length < 6) {
                ToastUtils.showShort(requireContext(),"请输入6位验证码!")
            } else {
                vm.verifyCode().observe(this) {
                    onVerifyResponse(it)
                }
            }
        }
    }

    private fun requestCode() {
        vm.requestCode().observe(this) {
            onCodeResponse(it)
        }
    }

    private fun onCodeResponse(it: ApiBaseResponse<Any>) {
        ToastUtils.showShort(requireContext(), it.msg)
        if (it.code == 200) {
            // The countdown starts before parsing, so it runs even if the id cannot be read.
            countDownTimer.start()
            try {
                val reader = JSONObject(it.data.toString())
                // A parse failure or a missing id leaves vm.id unchanged, which is empty before
                // the first successful request.
                vm.id = reader.getString("id")
            } catch (e : Exception) {
                // ignore
            }
        }
    }

    private fun onVerifyResponse(it: ApiBaseResponse<Any>) {
        ToastUtils.showShort(requireContext(), it.msg)
        // On failure the dialog stays open and the server message is shown.
        if (it.code == 200) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so its callbacks do not touch views that no longer exist.
        countDownTimer.cancel()
    }

    override fun onStart() {
        super.onStart()
        
        // 设置对话框不可取消
        isCancelable = false
        
        // Sizes the window to 265 x 320 dp, centred, with a transparent background and a scale
        // animation. Because isCancelable is false, only the close icon or a successful
        // verification closes the dialog.
        dialog?.window?.apply {
            setLayout(
                UiUtils.dpToPx(requireContext(), 265f),
                UiUtils.dpToPx(requireContext(), 320f)
            )
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.animate_dialog_scale)
        }
    }
}
