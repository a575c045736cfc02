/*
 * Shows a form for a nickname, phone number and message, and sends the entries through
 * TikTokViewModel. A submit tap copies the field text into the ViewModel and checks the phone. It
 * then observes the LiveData from submitInfo and passes the result to onSubmitResponse. The tip
 * text opens TikTokInforDialog, which creates its own ViewModel instead of sharing this one.
 */
package com.renrara.www.ui.tiktok

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.ViewModelProvider
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.http.ApiBaseResponse
import app.util.PhoneUtil
import app.util.ToastUtils
import app.util.showToast
import app.util.UiUtils
import com.renrara.www.views.TikTokInforDialog
import kotlinx.android.synthetic.main.activity_tik_tok_home.*

class TikTokHomeActivity : MyBaseActivity() {

    // Styles the status bar as a side effect each time the base class asks for the layout id.
    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.colorFFF, false)
        return R.layout.activity_tik_tok_home
    }

    // Assigned in initViews before setupViews because the click listeners read it; reading it
    // before that throws.
    private lateinit var vm: TikTokViewModel

    override fun initViews() {
        vm = ViewModelProvider(this)[TikTokViewModel::class.java]
        setupViews()
    }

    private fun setupViews() {
        ivBack.setOnClickListener { finish() }

        ll_bg.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = UiUtils.dpToPx(this@TikTokHomeActivity, 5f).toFloat()
            setColor(Color.parseColor("#1C1D5C"))
        }

        // The stroke width goes through dpToPx, but the 5f corner radius is in raw pixels, unlike
        // the dp-based radii of ll_bg and btn_submit.
        et_nickname.background = GradientDrawable().apply {
            setStroke(
                UiUtils.dpToPx(this@TikTokHomeActivity, 0.8f),
                Color.parseColor("#4275DD")
            )
            cornerRadius = 5f
        }
        // Assigns the same drawable object, so both fields share one instance and any state change
        // to it shows on both.
        et_tiktok_phone.background = et_nickname.background

        et_message.background = GradientDrawable().apply {
            setStroke(
                UiUtils.dpToPx(this@TikTokHomeActivity, 0.8f),
                Color.parseColor("#4275DD")
            )
            cornerRadius = 5f
        }

        btn_submit.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = UiUtils.dpToPx(this@TikTokHomeActivity, 25f).toFloat()
            colors = intArrayOf(
                Color.parseColor("#27B8E5"),
                Color.parseColor("#398BDF"),
                Color.parseColor("#4E57D9")
            )
        }

        tvTip.setOnClickListener {
            // 显示TikTok信息对话框
            val dialog = TikTokInforDialog.create()
            dialog.show(supportFragmentManager, "TikTok")
        }

        btn_submit.setOnClickListener {
            // 获取输入内容
            vm.douyinName = et_nickname.text.toString()
            val phone = et_tiktok_phone.text.toString()
            if (!PhoneUtil.isPhoneNumber(phone)) {
                "请输入正确的手机号!".showToast()
                return@setOnClickListener
            } else {
                vm.phone = phone
            }
            vm.message = et_message.text.toString()

            // Each accepted tap starts a new request and observes its LiveData with the activity
            // as lifecycle owner, so results stop arriving once the activity is destroyed.
            vm.submitInfo().observe(this) {
                onSubmitResponse(it)
            }
        }
    }

    private fun onSubmitResponse(it: ApiBaseResponse<Any>) {
        // The server message is shown for every response, but only code 200 clears the inputs; the
        // ViewModel keeps the last submitted values.
        ToastUtils.showShort(this, it.msg)
        if (it.code == 200) {
            // 提交成功，清空输入框
            et_nickname.setText("")
            et_tiktok_phone.setText("")
            et_message.setText("")
        }
    }
}
