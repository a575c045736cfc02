/*
 * Reads the three fields only when confirm is tapped, copies them into the view model, and
 * observes its resetPassword result for a toast and, on 200, finish.
 */
package com.renrara.www.ui.mine.setting

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.util.CommonUtils
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity

/**
 * 修改密码: old password and the new one twice, sent through ResetPasswordViewModel; the server
 * checks them and its message is shown. Closes on success.
 */
class ResetPasswordActivity : MyBaseActivity() {
    private lateinit var viewModel: ResetPasswordViewModel

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_reset_password
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(ResetPasswordViewModel::class.java)
        findViewById<ImageView>(R.id.backButton).setOnClickListener { finish() }
        findViewById<TextView>(R.id.confirmButton).setOnClickListener {
            // Rejected taps return before any field is read.
            if (!CommonUtils.isClickAllowed()) return@setOnClickListener
            // Values are copied on each tap, so edits between taps are picked up; this screen does
            // no checking of its own.
            viewModel.password = findViewById<EditText>(R.id.oldPasswordEdit).text.toString()
            viewModel.newPassword = findViewById<EditText>(R.id.newPasswordEdit).text.toString()
            viewModel.newPassword2 = findViewById<EditText>(R.id.newPassword2Edit).text.toString()
            // Each accepted tap starts a new request with its own observer. Every answer is
            // toasted, and only a 200 closes the screen.
            viewModel.resetPassword().observe(this) { response ->
                showToast(response.msg)
                if (response.code == 200) {
                    finish()
                }
            }
        }
    }
}
