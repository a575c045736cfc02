/*
 * Wires the settings rows. Change password and account deletion open their screens directly. About
 * us first fetches the about_url config and passes it on as the url extra. Logout asks for
 * confirmation in a dialog, calls the logout API with the stored sign value, and clears the local
 * login prefs once any answer arrives.
 */
package com.renrara.www.ui.mine.setting

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.ui.mine.MineViewModel
import com.renrara.www.views.dialog.WarningDialogFragment
import config.AppConfig
import unnamed.ApiClient

/**
 * 设置: change password, about us (page url from the about_url config), account deletion and
 * logout. Logout asks the server to end the session and then blanks the local login prefs.
 */
class SettingActivity : MyBaseActivity() {
    private lateinit var mineViewModel: MineViewModel

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_setting
    }

    override fun initViews() {
        mineViewModel = ViewModelProvider(this).get(MineViewModel::class.java)
        findViewById<ImageView>(R.id.backButton).setOnClickListener { finish() }
        findViewById<TextView>(R.id.resetPasswordText).setOnClickListener {
            startActivityWithAnim(Intent(this, ResetPasswordActivity::class.java))
        }
        findViewById<TextView>(R.id.destroyText).setOnClickListener {
            startActivityWithAnim(Intent(this, DestroyActivity::class.java))
        }
        findViewById<TextView>(R.id.aboutUsText).setOnClickListener {
            // Each accepted tap issues a config fetch, so repeated taps could otherwise open
            // several pages.
            if (!CommonUtils.isClickAllowed()) return@setOnClickListener
            mineViewModel.fetchConfig("about_url").observe(this) { response ->
                if (response.code == 200) {
                    val intent = Intent(this, AboutUsActivity::class.java)
                    // A 200 answer with a null result still opens the page, with an empty url.
                    intent.putExtra("url", response.data?.result ?: "")
                    startActivityWithAnim(intent)
                } else {
                    showToast(response.msg)
                }
            }
        }
        findViewById<TextView>(R.id.logoutButton).setOnClickListener {
            if (!CommonUtils.isClickAllowed()) return@setOnClickListener
            // logout runs only from the dialog's confirm callback; cancelling leaves the session
            // alone.
            WarningDialogFragment.newInstance("确定退出登录吗?", "确定", "取消") { logout() }
                .show(supportFragmentManager, SettingActivity::class.java.name)
        }
    }

    private fun logout() {
        val params = HashMap<String, String>()
        params["sign"] = PrefsStore.getPref(AppConfig.signKey(), "").toString()
        ApiClient.service().logout(params).observe(this) { response ->
            // The local login is dropped whatever the server answers, so the user is logged out
            // even when the session had already expired there.
            PrefsStore.putPref("user_token", "")
            // Four keys are blanked: user_token, actual_phone, encryption_phone and kf_token.
            // Other stored values such as user_id are left as they are.
            PrefsStore.putPref("actual_phone", "")
            PrefsStore.putPref("encryption_phone", "")
            PrefsStore.putPref("kf_token", "")
            showToast(response.msg)
            // Finishing closes only the settings screen; what shows next is whatever screen lies
            // below it.
            finish()
        }
    }
}
