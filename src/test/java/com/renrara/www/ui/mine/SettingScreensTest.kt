/*
 * Tests the settings screens for a logged-in user: the settings entries and logout, the password
 * change with its repeat check, account removal with an SMS code, and editing the profile nickname
 * and avatar. Several steps confirm a dialog found by a class-name tag, and most results are
 * checked against the test server as well as the screen. The avatar is picked by handing a
 * temporary file back as PictureSelector's result.
 */
package com.renrara.www.ui.mine

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import app.util.PrefsStore
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.await
import com.renrara.www.ui.login.LoginViewModel
import com.renrara.www.ui.main.MainActivity
import com.renrara.www.ui.mine.setting.AboutUsActivity
import com.renrara.www.ui.mine.setting.ChangeIconDialog
import com.renrara.www.ui.mine.setting.DestroyActivity
import com.renrara.www.ui.mine.setting.ResetPasswordActivity
import com.renrara.www.ui.mine.setting.SettingActivity
import com.renrara.www.ui.mine.setting.UserSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Settings: entries, logout, password change, account removal by SMS code, profile avatar and nickname. */
@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.login() }

    @Test
    fun settingEntriesAndLogout() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.resetPasswordText).performClick()
        assertEquals(ResetPasswordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<TextView>(R.id.aboutUsText).performClick()
        // About us starts only after a wait, unlike the reset-password entry.
        // peekNextStartedActivity leaves the intent queued so it can be taken on the next line.
        TestKit.waitFor("about page") { shadowOf(activity).peekNextStartedActivity() != null }
        val about = shadowOf(activity).nextStartedActivity
        assertEquals(AboutUsActivity::class.java.name, about.component!!.className)
        // The about url is the test server's base plus the about page path.
        assertEquals(TestKit.server.url() + "h5/about.html", about.getStringExtra("url"))

        TestKit.allowClick()
        activity.findViewById<TextView>(R.id.logoutButton).performClick()
        // The logout confirm dialog is tagged with SettingActivity's class name; tvId2 confirms
        // it.
        TestKit.waitFor("confirm") { activity.supportFragmentManager.findFragmentByTag(SettingActivity::class.java.name) != null }
        activity.supportFragmentManager.findFragmentByTag(SettingActivity::class.java.name)!!
            .requireView().findViewById<TextView>(R.id.tvId2).performClick()
        TestKit.waitFor("logged out") { activity.isFinishing }
        assertEquals("", PrefsStore.getPref("user_token", "x"))
    }

    @Test
    fun passwordChangeChecksTheRepeatAndTakesEffect() {
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.oldPasswordEdit).setText("123456")
        activity.findViewById<EditText>(R.id.newPasswordEdit).setText("654321")
        // The repeat differs from the new password in its last digit, so the mismatch toast must
        // appear.
        activity.findViewById<EditText>(R.id.newPassword2Edit).setText("654322")
        activity.findViewById<TextView>(R.id.confirmButton).performClick()
        TestKit.waitFor("mismatch") { ShadowToast.getTextOfLatestToast() == "两次输入的新密码不一致" }

        activity.findViewById<EditText>(R.id.newPassword2Edit).setText("654321")
        TestKit.allowClick()
        activity.findViewById<TextView>(R.id.confirmButton).performClick()
        TestKit.waitFor("changed") { activity.isFinishing }
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())
        // A fresh LoginViewModel logs in with the new password and must get code 200, proving the
        // change reached the server.
        val vm = LoginViewModel().apply { name = "13800138000"; loginPassword = "654321" }
        assertEquals(200, vm.loginByPassword().await().code)
    }

    @Test
    fun accountIsRemovedWithTheTextedCode() {
        val activity = Robolectric.buildActivity(DestroyActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.destroyButton).performClick()
        // The removal dialog is tagged with DestroyActivity's class name and shows the logged-in
        // phone.
        TestKit.waitFor("dialog") { activity.supportFragmentManager.findFragmentByTag(DestroyActivity::class.java.name) != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(DestroyActivity::class.java.name)!!.requireView()
        assertEquals("13800138000", dialog.findViewById<TextView>(R.id.tv_phone).text.toString())
        TestKit.allowClick()
        dialog.findViewById<TextView>(R.id.tv_get_code).performClick()
        // Waits until the test server has recorded an SMS code for the phone, then types that code
        // into the dialog.
        TestKit.waitFor("code sent") { TestKit.server.lastSmsCode("13800138000") != null }
        dialog.findViewById<EditText>(R.id.et_destroy_code).setText(TestKit.server.lastSmsCode("13800138000"))
        TestKit.allowClick()
        dialog.findViewById<TextView>(R.id.tv_destroy_submit).performClick()
        TestKit.waitFor("home") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("", PrefsStore.getPref("user_token", "x"))
        // After removal, a user-info request must answer with the log-in-again message.
        assertTrue(TestKit.post("api/get_userinfo.html").contains("请重新登录"))
    }

    @Test
    fun profileTakesANewAvatarAndNickname() {
        val activity = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        val nick = activity.findViewById<EditText>(R.id.nickNameEdit)
        TestKit.waitFor("profile") { nick.text.toString() == "测试用户" }
        nick.setText("小陈")
        activity.findViewById<TextView>(R.id.saveButton).performClick()
        // The save toast marks that the new nickname has been stored.
        TestKit.waitFor("saved") { ShadowToast.getTextOfLatestToast() == "保存成功" }
        val mine = MineFragment()   // the mine tab shows the saved name
        Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        TestKit.waitFor("the name on the mine tab") { mine.requireView().findViewById<TextView>(R.id.userName).text.toString() == "小陈" }

        TestKit.allowClick()
        activity.findViewById<android.view.View>(R.id.iconLayout).performClick()
        TestKit.waitFor("sheet") { activity.supportFragmentManager.findFragmentByTag(ChangeIconDialog::class.java.name) != null }
        // Resets the picture library's static lastClickTime to 0 by reflection, so the tap below
        // isn't treated as a repeat of a recent click.
        com.luck.picture.lib.tools.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        activity.supportFragmentManager.findFragmentByTag(ChangeIconDialog::class.java.name)!!
            .requireView().findViewById<TextView>(R.id.tvId).performClick()
        // The first sheet option must launch a page for result; the test waits until that request
        // is queued.
        TestKit.waitFor("gallery") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // A temporary png file with three arbitrary bytes; only its path and mime type go into the
        // LocalMedia.
        val file = File.createTempFile("face", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val media = LocalMedia().apply { path = file.path; realPath = file.path; mimeType = "image/png" }
        // Clears the toasts, so the earlier nickname save toast can't satisfy the avatar wait
        // below.
        ShadowToast.reset()
        // Delivers RESULT_OK for the same intent the activity started, with PictureSelector's
        // result extras holding the one media item.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            PictureSelector.putIntentResult(arrayListOf(media)))
        TestKit.waitFor("avatar saved") { ShadowToast.getTextOfLatestToast() == "保存成功" }
        val info = TestKit.post("api/get_userinfo.html")
        // The server's user info must hold both the new nickname and an uploaded avatar path
        // containing "uploads/".
        assertTrue(info, info.contains("\"nickName\":\"小陈\"") && info.contains("uploads/"))
    }
}
