/*
 * Shows a non-cancelable, centered dialog for an SMS code. As soon as its views are set up it
 * requests a code and starts a 60-second resend countdown. A completed entry is sent for checking
 * through the activity-scoped FastReleaseViewModel, with the phone and code written into it first.
 * On success it swaps the input layout for a success layout, runs the callback and closes itself
 * after 3 seconds. On failure it shows the message and makes resend available at once. Views are
 * found once and cached until onDestroyView, which also stops the timer.
 */
package com.renrara.www.views.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.ToastUtils
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.ui.home.viewmodel.FastReleaseViewModel
import com.renrara.www.views.PhoneCodeView

/**
 * Dialog for entering the SMS code. Scene 0 observes submitCode() after input; any other
 * scene observes verifyCode().
 */
class FastReleaseCodeDialog : MyBaseDialog() {

    companion object {
        /**
         * Sets the scene, phone and callback as fields of the new instance rather than as fragment
         * arguments.
         */
        fun newInstance(scene: Int, phoneString: String, callback: () -> Unit): FastReleaseCodeDialog {
            return FastReleaseCodeDialog().apply {
                this.scene = scene
                this.phone = phoneString
                this.callback = callback
            }
        }
    }

    /**
     * Chooses which view-model call checks the entered code in observeByScene.
     */
    private var scene: Int = 0
    private var callback: (() -> Unit)? = null
    private var phone: String = ""
    /**
     * Assigned in initViews, which must run before observeCodeRequest or observeByScene touch it.
     */
    private lateinit var viewModel: FastReleaseViewModel

    /**
     * Counts down 60000 ms in 1000 ms steps; while it runs, the resend text is hidden and disabled
     * and the countdown text is shown.
     */
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        // Seconds come from integer division, so 45500 ms left shows 45.
        override fun onTick(millisUntilFinished: Long) {
            (getCachedView(ResourceIds.countdownText) as TextView).visibility = View.VISIBLE
            (getCachedView(ResourceIds.countdownText) as TextView?)?.text =
                "${millisUntilFinished / 1000}秒后可重新获取"
            (getCachedView(ResourceIds.resendText) as TextView?)?.visibility = View.INVISIBLE
            (getCachedView(ResourceIds.resendText) as TextView?)?.isEnabled = false
        }

        // Also called directly after a failed check, so that resetting the views does not wait for
        // the timer to end.
        override fun onFinish() {
            (getCachedView(ResourceIds.countdownText) as TextView).visibility = View.INVISIBLE
            (getCachedView(ResourceIds.countdownText) as TextView?)?.text = ""
            (getCachedView(ResourceIds.resendText) as TextView?)?.visibility = View.VISIBLE
            (getCachedView(ResourceIds.resendText) as TextView?)?.isEnabled = true
        }
    }

    override fun createContentView(): View {
        return layoutInflater.inflate(R.layout.dialog_fast_release_code, null)
    }

    override fun initViews() {
        // Back presses and outside touches do not close the dialog; only the close button or the
        // success path dismiss it.
        isCancelable = false
        // Scoped to the activity, so the phone and code set here are shared with whatever else
        // uses the same view model in that activity.
        viewModel = ViewModelProvider(requireActivity()).get(FastReleaseViewModel::class.java)
        viewModel.phone = phone

        // A code is requested as soon as the dialog opens, with no tap needed.
        observeCodeRequest()

        // 取“重新发送”可点击文本
        (getCachedView(ResourceIds.resendText) as TextView).setOnClickListener {
            (getCachedView(ResourceIds.codeInput) as PhoneCodeView).clearCode()
            (getCachedView(ResourceIds.errorText) as TextView).text = ""
            (getCachedView(ResourceIds.sentHintText) as TextView).text = ""
            // Clears the input, error and hint texts, then observes submitQuick() again.
            observeCodeRequest()
        }

        // 验证码输入完成回调
        (getCachedView(ResourceIds.codeInput) as PhoneCodeView).setListener(object :
            PhoneCodeView.CompleteListener {
            // Hides the keyboard and stores the full code in the view model before checking it.
            override fun onComplete(content: String) {
                UiUtils.hideSoftKeyboard(requireActivity(),
                    getCachedView(ResourceIds.codeInput) as? PhoneCodeView)
                viewModel.code = content
                observeByScene()
            }
        })

        // 关闭
        (getCachedView(ResourceIds.closeButton) as ImageView).setOnClickListener {
            // Hides the keyboard before dismissing so it does not stay open over the screen
            // underneath.
            UiUtils.hideSoftKeyboard(requireContext(),
                getCachedView(ResourceIds.codeInput) as? PhoneCodeView)
            dismiss()
        }
    }

    // 观察验证码发送结果
    private fun observeCodeRequest() {
        // Each call starts a new request, and its result is observed for as long as this dialog's
        // lifecycle is active.
        viewModel.submitQuick().observe(this, Observer { response: ApiBaseResponse<*> ->
            CommonUtils.doNothing("请求验证码参数返回-->$response")
            // Only code 200 counts as sent; any other code shows the frequency warning, whatever
            // the real cause.
            if (response.code == 200) {
                ToastUtils.showLong(requireContext(), "短信已发送,请注意查收!")
                // Masks the middle digits: a phone of 12345678901 becomes 123****8901. Numbers
                // shorter than 11 characters get no hint, and longer ones show only their first 11
                // characters.
                if (phone.length >= 11) {
                    (getCachedView(ResourceIds.sentHintText) as TextView).text =
                        "已发送到手机" + phone.subSequence(0, 3) + "****" + phone.subSequence(7, 11)
                }
                // Starting the timer hides the resend text, so the user cannot request again until
                // onFinish runs.
                countDownTimer.start()
            } else {
                (getCachedView(ResourceIds.errorText) as TextView).text =
                    "短信发送过于频繁，请稍后重试!"
            }
        })
    }

    private fun observeByScene() {
        if (scene == 0) {
            // Success is judged by the message containing 成功, not by the response code.
            viewModel.submitCode().observe(this, Observer { response: ApiBaseResponse<*> ->
                if (response.msg.contains("成功")) {
                    (getCachedView(ResourceIds.inputLayout) as RelativeLayout).visibility = View.GONE
                    (getCachedView(ResourceIds.successLayout) as LinearLayout).visibility = View.VISIBLE
                    // The callback runs right away, before the 3-second delay on dismissal.
                    callback?.invoke()
                    (getCachedView(ResourceIds.successLayout) as LinearLayout?)?.postDelayed({
                        // Dismisses only if the dialog is still showing, since the close button
                        // may already have closed it within the 3 seconds.
                        if (dialog?.isShowing == true) dismiss() }, 3000)  /* auto dismiss */
                } else {
                    (getCachedView(ResourceIds.errorText) as TextView).text = response.msg
                    // Stops the running timer, then shows and enables resend at once.
                    countDownTimer.cancel()
                    countDownTimer.onFinish()
                }
            })
        } else {
            // Handles the result the same way as scene 0, with only the view-model call differing.
            viewModel.verifyCode().observe(this, Observer { response: ApiBaseResponse<*> ->
                if (response.msg.contains("成功")) {
                    (getCachedView(ResourceIds.inputLayout) as RelativeLayout).visibility = View.GONE
                    (getCachedView(ResourceIds.successLayout) as LinearLayout).visibility = View.VISIBLE
                    callback?.invoke()
                    (getCachedView(ResourceIds.successLayout) as LinearLayout?)?.postDelayed({
                        if (dialog?.isShowing == true) {
                            dismiss()
                        }
                    }, 3000)
                } else {
                    (getCachedView(ResourceIds.errorText) as TextView).text = response.msg
                    countDownTimer.cancel()
                    countDownTimer.onFinish()
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Wraps the content, centers it and uses a transparent window background so the layout's
        // own shape shows, with a scale animation.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.animate_dialog_scale)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so its callbacks do not keep updating views of the destroyed view.
        countDownTimer.cancel()
        clearViews()
    }

    override fun clearViews() { viewCache.clear() }
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Looks an id up in the current view once, then serves it from the map; returns null when
     * there is no view or no match, and caches nothing in that case.
     */
    fun getCachedView(i: Int): View? {
        var cached = viewCache[i]
        if (cached == null) {
            cached = view?.findViewById<View>(i) ?: return null
            viewCache[i] = cached
        }
        return cached
    }
}
