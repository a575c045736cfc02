/*
 * Runs a screen where the user types a phone number, sees up to three banner images and, on
 * submit, opens a code dialog. A TextWatcher copies each edit of the input into `phone`, which
 * `next()` later checks. On submit, Android Q and newer go straight to `next()`, while older
 * versions first ask for READ_PHONE_STATE through PermissionX and then call `next()` whatever the
 * result. `initViews` must create `mineViewModel` before calling `initView`, because `initView`
 * observes the banner request through it.
 */
package com.renrara.www.ui.release.fasttransfer

import android.Manifest
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.permissionx.guolindev.PermissionX
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.common.urlBg
import com.renrara.www.ui.mine.MineViewModel
import com.renrara.www.views.dialog.FastReleaseCodeDialog
import com.umeng.analytics.MobclickAgent
import app.util.PhoneUtil
import app.util.PrefsStore
import app.util.UiUtils

class FastTransferOutActivity : MyBaseActivity() {

    /**
     * Holds the latest text of the phone input. It stays empty until the user types, so pressing
     * submit first fails the check in `next()`.
     */
    private var phone: String = ""
    /**
     * Set in `initViews` before `initView` runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mineViewModel: MineViewModel

    override fun getLayoutId(): Int {
        // The status bar is styled here, as a side effect of supplying the layout id.
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_fast_transfer
    }

    override fun initViews() {
        // Records an analytics event with the stored user_id, which is 0 when none is stored.
        MobclickAgent.onEvent(this, "User_ID", PrefsStore.getPref("user_id", 0).toString());

        mineViewModel =
            ViewModelProvider(this)[MineViewModel::class.java]
        this.initView()
    }

    fun initView() {
        this.findViewById<ImageView>(R.id.button_back).setOnClickListener {
            finish()
        }

        this.findViewById<EditText>(R.id.input_phone).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable leaves the previous `phone` value unchanged.
                s?.let {
                    phone = s.toString()
                }
            }
        })

        // The banner result is used only when its code is 200. Any other code leaves the three
        // image views as they were.
        mineViewModel.fetchBannerImages("api_fast_transfer_images").observe(this) {
            if (it.code == 200) {
                // Banners map to img_1..img_3 by index, and getOrNull skips missing ones. A list
                // of two fills img_1 and img_2 and leaves img_3 untouched, and entries past the
                // third are ignored.
                it.data?.banners?.let { data ->
                    data.getOrNull(0)?.let { b -> findViewById<ImageView>(R.id.img_1).urlBg(b.img) }
                    data.getOrNull(1)?.let { b -> findViewById<ImageView>(R.id.img_2).urlBg(b.img) }
                    data.getOrNull(2)?.let { b -> findViewById<ImageView>(R.id.img_3).urlBg(b.img) }
                }
            }
        }

        this.findViewById<TextView>(R.id.submit).apply {
            setOnClickListener {
                // From Android Q on, no permission is requested. Below Q, READ_PHONE_STATE is
                // requested first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    next()
                } else {
                    requestIMEIPermission()
                }

            }
        }
    }

    private fun requestIMEIPermission() {
        // Denied permissions first get an explanation dialog. Permanently denied ones get a dialog
        // that points to the system settings.
        PermissionX.init(this).permissions(Manifest.permission.READ_PHONE_STATE)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "是否允许获取此设备的电话权限",
                    "允许", "取消"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList, "请到设置中开启电话权限",
                    "去设置", "取消"
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    next()
                } else {
                    println("电话权限被拒绝了权限-->")
                    // A denial still goes on to `next()`, so the permission result never blocks
                    // submitting.
                    next()
                }
            }
    }

    private fun next() {
        if (PhoneUtil.isValidPhone(phone)) {
            // The dialog receives 0 and the entered phone, and its callback closes this screen
            // through onBackPressed.
            val dialog = FastReleaseCodeDialog.newInstance(0, phone) { onBackPressed() }
            dialog.show(supportFragmentManager, FastReleaseCodeDialog::class.java.name)
        } else {
            showToast("请输入正确的电话号码!")
        }
    }
}
