/*
 * Shows the privacy policy and user agreement in a WebView and lets the user into the app only
 * after ticking an agreement box. The tick image flips a local flag and restyles the confirm
 * button to match. Confirm works only when the flag is set: it records consent in preferences,
 * opens either city selection or the home screen depending on whether a city was saved, then
 * starts the app's SDKs. Exit closes the screen without recording anything.
 */
package com.renrara.www.ui.main

import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import config.AppConfig
import app.constants.ResourceIds
import app.util.PrefsStore
import app.util.UiUtils

class StartActivity : MyBaseActivity() {

    override fun getLayoutId(): Int {
        // Status bar styling is applied here as a side effect of supplying the layout id.
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_start
    }

    /**
     * Starts false each time the activity is created and is not restored from saved state, so the
     * box begins unticked.
     */
    private var agreed = false

    override fun initViews() {
        // 浏览器加载隐私政策和协议
        val wvMain = findViewById<android.webkit.WebView>(ResourceIds.privacyWebView)
        wvMain.loadUrl(AppConfig.pageUrl("https://m.privacy-site.example/api_new_privacy.html"))
        wvMain.settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        wvMain.settings.setLoadWithOverviewMode(true)
        // Local file reads and cross-origin access from file URLs are disabled. The page being
        // shown is remote.
        wvMain.settings.allowFileAccess = false
        wvMain.settings.allowUniversalAccessFromFileURLs = false
        wvMain.settings.setSupportZoom(true)

        findViewById<android.widget.ImageView>(ResourceIds.agreeCheckImage).setOnClickListener { toggleAgreement(it) }
        findViewById<android.widget.TextView>(ResourceIds.confirmButton).setOnClickListener { onConfirmClick(it) }
        findViewById<android.widget.TextView>(ResourceIds.exitButton).setOnClickListener { onExitClick(it) }
    }

    private fun toggleAgreement(view: android.view.View) {
        // Each tap flips the flag and keeps the check image and the confirm button background in
        // step with it.
        if (!agreed) {
            agreed = true
            findViewById<android.widget.ImageView>(ResourceIds.agreeCheckImage).setImageDrawable(getDrawable(R.mipmap.selection))
            findViewById<android.widget.TextView>(ResourceIds.confirmButton).setBackgroundResource(R.drawable.bg_bt_login_slected)
        } else {
            agreed = false
            findViewById<android.widget.ImageView>(ResourceIds.agreeCheckImage).setImageDrawable(getDrawable(R.mipmap.unchecked))
            findViewById<android.widget.TextView>(ResourceIds.confirmButton).setBackgroundResource(R.drawable.bg_bt_confirm_no_slected)
        }
    }

    private fun onConfirmClick(view: android.view.View) {
        if (agreed) {
            // Consent is saved before navigating. initSdks runs only after navigateNext returns,
            // so the SDKs start only once consent has been written.
            PrefsStore.putPref("pxs_privacy", 1)
            navigateNext()
            com.renrara.www.app.App.initSdks()
        } else {
            showToast("请先勾选用户协议和隐私政策!")
        }
    }

    private fun onExitClick(view: android.view.View) {
        finish()
    }

    private fun navigateNext() {
        // 检查是否已经选择了城市
        val selectedCity = PrefsStore.getPref(AppConfig.selectedCityKey(), "")
        // An empty string is the default when the key is missing, so it means no city has been
        // chosen yet.
        if (selectedCity == "") {
            // 如果没有选择城市，跳转到城市选择页面
            val intent = android.content.Intent(this, CityListActivity::class.java)
            intent.putExtra("inType", 3)
            startActivity(intent)
            // Both branches finish this activity, so pressing Back on the next screen does not
            // return to the consent page.
            finish()
        } else {
            // 如果已经选择了城市，跳转到首页
            val intent = android.content.Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
