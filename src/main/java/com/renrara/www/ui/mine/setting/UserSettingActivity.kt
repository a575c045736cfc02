/*
 * Loads the profile through MineViewModel and fills the nickname, phone and avatar views, using
 * user_name when nickName is null. Saving and avatar upload run as coroutines on lifecycleScope
 * that call ApiClient.service() directly. An uploaded image's URL becomes a header_img field sent
 * through saveProfile, and each successful save reloads the profile, so the screen shows what the
 * server holds.
 */
package com.renrara.www.ui.mine.setting

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils
import com.luck.picture.lib.PictureSelector
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.ui.mine.MineViewModel
import config.AppConfig
import image.ImageLoader
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.ApiClient
import java.io.File

/**
 * 个人资料: shows the user's avatar, nickname and phone. Tapping the avatar opens ChangeIconDialog,
 * whose picker answers with request 100; the picked image is uploaded as the new avatar and saved
 * to the profile. The save button stores the edited nickname.
 */
class UserSettingActivity : MyBaseActivity() {
    /**
     * Set at the start of initViews; loadUserInfo depends on it, so it must not run before that.
     */
    private lateinit var mineViewModel: MineViewModel

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_user_setting
    }

    override fun initViews() {
        mineViewModel = ViewModelProvider(this).get(MineViewModel::class.java)
        findViewById<ImageView>(R.id.backButton).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.iconLayout).setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                ChangeIconDialog.newInstance().show(supportFragmentManager, ChangeIconDialog::class.java.name)
            }
        }
        findViewById<TextView>(R.id.saveButton).setOnClickListener {
            if (!CommonUtils.isClickAllowed()) return@setOnClickListener
            val params = HashMap<String, String>()
            // Only the nickname goes in here; saveProfile adds the sign.
            params["nickName"] = findViewById<EditText>(R.id.nickNameEdit).text.toString()
            saveProfile(params)
        }
        loadUserInfo()
    }

    private fun loadUserInfo() {
        // Every call observes a new LiveData, and loadUserInfo runs again after each successful
        // save.
        mineViewModel.fetchUserInfo().observe(this) { response ->
            if (response.code == 200) {
                response.data?.user?.let { user ->
                    findViewById<EditText>(R.id.nickNameEdit).setText(user.nickName ?: user.user_name ?: "")
                    findViewById<TextView>(R.id.userPhone).text = user.userPhoneNumber ?: ""
                    ImageLoader.loadAvatar(findViewById(R.id.userIcon), user.icon ?: "")
                }
            } else {
                showToast(response.msg)
            }
        }
    }

    private fun saveProfile(params: HashMap<String, String>) {
        // The sign is written last, replacing any sign key the caller put in params; both the
        // nickname save and the avatar flow rely on this.
        params["sign"] = PrefsStore.getPref(AppConfig.signKey(), "").toString()
        lifecycleScope.launch {
            try {
                // A network or parsing failure throws here and lands in the catch, which shows
                // 保存失败 instead of a server message.
                val response = ApiClient.service().saveUserEdit(params)
                showToast(response.msg)
                // The server message is toasted whatever the code; only code 200 reloads the
                // profile.
                if (response.code == 200) loadUserInfo()
            } catch (e: Exception) {
                showToast("保存失败")
            }
        }
    }

    private fun uploadIcon(path: String) {
        lifecycleScope.launch {
            try {
                val file = File(path)
                val part = MultipartBody.Part.createFormData(
                    "header_img", file.name, file.asRequestBody("image/*".toMediaTypeOrNull())
                )
                val sign = PrefsStore.getPref(AppConfig.signKey(), "").toString()
                val response = ApiClient.service().uploadHeaderImage(part, sign)
                val url = response.data?.img_url
                // Both code 200 and a non-null img_url are needed; a 200 without a URL goes to the
                // else branch and toasts the server message.
                if (response.code == 200 && url != null) {
                    val params = HashMap<String, String>()
                    params["header_img"] = url
                    // saveProfile launches its own coroutine, so its failures are caught there and
                    // not by this try.
                    saveProfile(params)
                } else {
                    showToast(response.msg)
                }
            } catch (e: Exception) {
                showToast("上传失败")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled picks and null data are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            val result = PictureSelector.obtainMultipleResult(data)
            if (result != null && result.size > 0) {
                // Only the first picked item is uploaded, by its realPath.
                uploadIcon(result[0].realPath)
            }
        }
    }
}
