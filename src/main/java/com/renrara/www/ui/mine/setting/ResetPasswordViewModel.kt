/*
 * Holds the three password fields set by the UI and posts them as a form map to the edit-password
 * API, together with the stored user id and a sign value. The response comes back as LiveData.
 */
package com.renrara.www.ui.mine.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.renrara.www.http.ApiBaseResponse
import config.AppConfig
import unnamed.ApiClient
import app.util.PrefsStore

class ResetPasswordViewModel : ViewModel() {

    /**
     * Evaluated once, when the view model is created, and converted to text.
     */
    private val userId: String = PrefsStore.getPref("user_id", 0).toString()

    var password: String = ""

    var newPassword: String = ""

    var newPassword2: String = ""

    fun resetPassword(): LiveData<ApiBaseResponse<Any>> {
        val map: HashMap<String, String> = HashMap()
        map["user_Id"] = userId
        map["new_password"] = newPassword
        map["password"] = password
        map["new_password2"] = newPassword2
        // Unlike userId, the sign is read each time resetPassword runs.
        map["sign"] = PrefsStore.getPref(AppConfig.getSignKey(), "").toString()

        return ApiClient.api.editPassword(map)
    }

}
