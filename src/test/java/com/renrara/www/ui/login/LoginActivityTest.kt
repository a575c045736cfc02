/*
 * Covers LoginActivity under Robolectric: SMS-code login, the order of the submit checks, password
 * mode, registration with its tips dialog across a rotation, the WeChat answer delivered through
 * WXEntryActivity, the protocol link and the forgotten-password screen. setUp calls TestKit.sign()
 * and then builds the activity, so each test starts on a set-up login screen, and the small
 * helpers all read from that activity. Codes are typed from server.lastSmsCode after a send.
 * Success is judged by the screen finishing and by the values left in PrefsStore.
 */
package com.renrara.www.ui.login

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.DEMO_PASSWORD
import com.renrara.www.TestKit.DEMO_PHONE
import com.renrara.www.TestKit.await
import com.renrara.www.TestKit.server
import com.renrara.www.TestKit.tap
import com.renrara.www.TestKit.type
import com.renrara.www.TestKit.waitFor
import com.renrara.www.tools.LiveDataBus
import com.renrara.www.ui.mine.ServiceActivity
import com.renrara.www.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.ApiClient

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * The controller is kept so that recreate() can be called. The registration test then replaces
     * activity with the recreated instance.
     */
    private lateinit var controller: ActivityController<LoginActivity>
    private lateinit var activity: LoginActivity
    /**
     * A getter, evaluated on every read, so after activity is reassigned it follows the new
     * window.
     */
    private val root get() = activity.window.decorView

    @get:Rule
    val standIn = TestKit.StandIn()

    @Before
    fun setUp() {
        // Runs before the activity is built, so what it stores is in place when LoginActivity
        // starts.
        TestKit.sign()
        controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        activity = controller.get()
    }

    private fun click(id: Int) = tap(activity.findViewById(id))
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun visible(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Returns only the newest toast, so each check sees the latest message and not any earlier
     * one.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun codeLoginStoresTheTokenTheServerRecognises() {
        type(root, R.id.input_phonenum, DEMO_PHONE)
        click(R.id.txt_get_code)
        waitFor("SMS answer") { toast() == "验证码已发送" }
        assertFalse(activity.findViewById<View>(R.id.txt_get_code).isEnabled)
        assertTrue(text(R.id.txt_get_code).endsWith("秒后可重新获取"))

        type(root, R.id.txt_message_token, server.lastSmsCode(DEMO_PHONE)!!)
        click(R.id.iv_agreement)
        click(R.id.btn_submit)
        waitFor("login") { activity.isFinishing }

        // The stored token, phone and user_id 1 are checked. Then a getUserInfo call signed with
        // the stored sign must return code 200 and the same phone.
        val token = PrefsStore.getPref("user_token", "").toString()
        assertTrue(token.isNotEmpty())
        assertEquals(DEMO_PHONE, PrefsStore.getPref("actual_phone", ""))
        assertEquals(1, PrefsStore.getPref("user_id", 0))
        val me = ApiClient.service().getUserInfo(mapOf("sign" to PrefsStore.getPref(AppConfig.sign, "").toString())).await("user info")
        assertEquals(200, me.code)
        assertEquals("13800138000", me.data!!.user!!.userPhoneNumber)
    }

    @Test
    fun submitChecksPhoneThenCodeThenAgreement() {
        click(R.id.btn_submit)
        assertEquals("请输入正确的手机号!", toast())
        type(root, R.id.input_phonenum, DEMO_PHONE)
        type(root, R.id.txt_message_token, "123")
        click(R.id.btn_submit)
        assertEquals("请输入6位验证码!", toast())
        type(root, R.id.txt_message_token, "123456")
        click(R.id.btn_submit)
        assertEquals("请先勾选用户协议!", toast())
    }

    @Test
    fun wrongSmsCodeKeepsTheScreenOpen() {
        type(root, R.id.input_phonenum, DEMO_PHONE)
        type(root, R.id.txt_message_token, "000000")
        click(R.id.iv_agreement)
        click(R.id.btn_submit)
        waitFor("answer") { toast() == "验证码错误" }
        assertFalse(activity.isFinishing)
        assertEquals("", PrefsStore.getPref("user_token", ""))
    }

    @Test
    fun getCodeRefusesABadPhone() {
        type(root, R.id.input_phonenum, "1380013")
        click(R.id.txt_get_code)
        assertEquals("请输入正确的手机号!", toast())
        assertTrue(activity.findViewById<View>(R.id.txt_get_code).isEnabled)
    }

    @Test
    fun switchTogglesPasswordAndCodeModes() {
        assertTrue(visible(R.id.layout_code))
        click(R.id.txt_switch_mode)
        assertTrue(visible(R.id.layout_password))
        assertFalse(visible(R.id.layout_code))
        assertTrue(visible(R.id.txt_forget_password))
        assertEquals("手机号快速登录", text(R.id.txt_switch_mode))
        click(R.id.txt_switch_mode)
        assertTrue(visible(R.id.layout_code))
        assertEquals("账号登录", text(R.id.txt_switch_mode))
    }

    @Test
    fun passwordLoginChecksPasswordLengthThenLogsIn() {
        click(R.id.txt_switch_mode)
        type(root, R.id.input_account, DEMO_PHONE)
        type(root, R.id.input_password, "123")
        click(R.id.btn_submit)
        assertEquals("请输入6-20位的密码!", toast())

        type(root, R.id.input_password, "654321")
        click(R.id.iv_agreement)
        click(R.id.btn_submit)
        waitFor("refusal") { toast() == "账号或密码错误" }
        assertFalse(activity.isFinishing)

        type(root, R.id.input_password, DEMO_PASSWORD)
        click(R.id.btn_submit)
        waitFor("login") { activity.isFinishing }
        assertTrue(PrefsStore.getPref(AppConfig.tokenKey(), "").toString().isNotEmpty())
    }

    @Test
    fun registerTabClearsInputsAndRegistrationShowsTheTips() {
        type(root, R.id.input_phonenum, "13700000000")
        click(R.id.iv_agreement)
        click(R.id.txt_register_tab)
        assertEquals("", text(R.id.input_phonenum))
        assertEquals("注册", text(R.id.btn_submit))
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.txt_switch_mode).visibility)

        val phone = "13700000001"
        type(root, R.id.input_phonenum, phone)
        click(R.id.txt_get_code)
        waitFor("SMS answer") { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        type(root, R.id.txt_message_token, server.lastSmsCode(phone)!!)
        click(R.id.btn_submit)
        // The tick given before the tab switch no longer counts, so this first submit is refused.
        assertEquals("请先勾选用户协议!", toast())
        click(R.id.iv_agreement)
        click(R.id.btn_submit)
        // Registration stores user_token but keeps the screen open behind LoginSuccessDialog,
        // which is found by its class-name tag.
        waitFor("success dialog") {
            activity.supportFragmentManager.findFragmentByTag(LoginSuccessDialog::class.java.name) != null
        }
        assertTrue(PrefsStore.getPref("user_token", "").toString().isNotEmpty())
        assertFalse(activity.isFinishing)

        // The tips survive a rotation, and closing them still leaves the login screen.
        activity = controller.recreate().get()
        // recreate() builds a new activity instance. The dialog is found in that instance's
        // manager by the same tag, and its confirm button finishes the new activity.
        val dialog = activity.supportFragmentManager.findFragmentByTag(LoginSuccessDialog::class.java.name) as LoginSuccessDialog
        assertEquals("注册成功！可在设置中设置登录密码", dialog.requireView().findViewById<TextView>(R.id.tv_tips_msg).text.toString())

        dialog.requireView().findViewById<View>(R.id.tv_tips_confirm).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun wechatWithoutTheAppIsRefused() {
        // No WeChat package is installed in the test environment, so the refusal toast appears at
        // once.
        click(R.id.iv_wechat_login)
        assertEquals("检测到您未安装微信!", toast())
    }

    /** WeChat's part: its answer to the SendAuth.Req, sent to this app's WXEntryActivity as the SDK sends messages. */
    private fun wechatAnswers(resp: SendAuth.Resp) {
        // resp.toBundle writes the response's fields, and the SDK's message token key is added as
        // the SDK adds it to its own messages.
        val app = RuntimeEnvironment.getApplication()
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            bundle = Bundle().also { resp.toBundle(it); it.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG) }
        })
        // MMessageActV2.send starts an activity from the application, so the intent is read from
        // the application's shadow. WXEntryActivity is then set up with that intent and must
        // finish itself.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, intent.component!!.className)
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get().isFinishing)
    }

    @Test
    fun wechatAnswerBindsANewUserThenLogsInAndACancelStoresNothing() {
        wechatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertEquals("微信登录异常", toast())
        assertFalse(activity.isFinishing)
        assertEquals("", PrefsStore.getPref("user_token", ""))

        wechatAnswers(SendAuth.Resp().apply { code = "wx-code-1" })
        waitFor("bind screen") { activity.isFinishing }
        val bind = shadowOf(activity).nextStartedActivity
        assertEquals(BindMobileNumberActivity::class.java.name, bind.component!!.className)

        val screen = Robolectric.buildActivity(BindMobileNumberActivity::class.java, bind).setup().get()
        val view = screen.window.decorView
        val phone = "13700000002"
        type(view, R.id.input_phonenum, phone)
        tap(screen.findViewById(R.id.txt_get_code))
        waitFor("SMS answer") { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        type(view, R.id.txt_message_token, server.lastSmsCode(phone)!!)
        tap(screen.findViewById(R.id.btn_submit))
        waitFor("binding") { screen.isFinishing }
        assertEquals("绑定成功", toast())
        assertEquals(phone, PrefsStore.getPref("actual_phone", ""))
        // Kept to check that the later direct login restores the same user_phone.
        val boundUser = PrefsStore.getPref("user_phone", "")

        // Logged out and the app started again (the bus keeps no answer): the same WeChat user logs in directly.
        PrefsStore.putPref("user_token", "")
        PrefsStore.putPref("user_phone", "")
        TestKit.reset()
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        wechatAnswers(SendAuth.Resp().apply { code = "wx-code-1" })
        waitFor("login") { again.isFinishing }
        // This time no bind screen is started, because the WeChat user is now bound; the stored
        // user_phone and a new token show the login.
        assertNull(shadowOf(again).nextStartedActivity)
        assertEquals(boundUser, PrefsStore.getPref("user_phone", ""))
        assertTrue(PrefsStore.getPref("user_token", "").toString().isNotEmpty())
    }

    @Test
    fun protocolLinkOpensTheConfiguredPage() {
        // The link's click listener is set only once the protocol config has loaded, so
        // hasOnClickListeners serves as the signal. The page URL is built from the server's base
        // URL.
        waitFor("protocol config") { activity.findViewById<View>(R.id.txt_user_protocol).hasOnClickListeners() }
        click(R.id.txt_user_protocol)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, intent.component!!.className)
        assertEquals("用户协议", intent.getStringExtra("title"))
        assertEquals(server.url() + "h5/protocol.html", intent.getStringExtra("url"))
    }

    @Test
    fun forgottenPasswordIsResetThroughTheServer() {
        click(R.id.txt_switch_mode)
        click(R.id.txt_forget_password)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ForgetPasswordActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(ForgetPasswordActivity::class.java, intent).setup().get()
        val view = screen.window.decorView
        type(view, R.id.input_phonenum, DEMO_PHONE)
        tap(screen.findViewById(R.id.txt_get_code))
        waitFor("SMS answer") { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        type(view, R.id.txt_message_token, server.lastSmsCode(DEMO_PHONE)!!)
        type(view, R.id.input_password, "abcdef1")
        type(view, R.id.input_new_password, "abcdef2")
        tap(screen.findViewById(R.id.btn_submit))
        assertEquals("两次输入的密码不一致!", toast())
        type(view, R.id.input_new_password, "abcdef1")
        tap(screen.findViewById(R.id.btn_submit))
        waitFor("reset") { screen.isFinishing }
        assertEquals("密码设置成功", toast())

        type(root, R.id.input_account, DEMO_PHONE)
        type(root, R.id.input_password, "abcdef1")
        click(R.id.iv_agreement)
        click(R.id.btn_submit)
        waitFor("login with the new password") { activity.isFinishing }
    }
}
