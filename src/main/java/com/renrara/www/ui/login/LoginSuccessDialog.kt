/*
 * A non-cancelable tip dialog whose only button dismisses it and finishes the host activity. Its
 * message survives recreation through the saved state bundle.
 */
package com.renrara.www.ui.login

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog

/**
 * 注册成功提示；关闭后结束所在的登录页
 */
class LoginSuccessDialog(private var tipsMsg: String = "") : MyBaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation tipsMsg holds only its default, so the saved copy is read back here;
        // without a saved key the current value stays.
        savedInstanceState?.let { tipsMsg = it.getString("tipsMsg", tipsMsg) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tipsMsg", tipsMsg)
    }

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_login_success_tips, null, false)
    }

    override fun initViews() {
        // Back presses and outside taps cannot close it, so the confirm button is the only way
        // out.
        isCancelable = false
        requireView().findViewById<TextView>(R.id.tv_tips_msg).text = tipsMsg
        requireView().findViewById<TextView>(R.id.tv_tips_confirm).setOnClickListener {
            dismiss()
            activity?.finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
