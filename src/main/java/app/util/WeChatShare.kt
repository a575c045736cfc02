/*
 * Builds WeChat share requests and sends them through IWXAPI: a webpage goes to Timeline and a
 * mini program goes to a chat session. Both requests carry the same transaction string and a
 * caller-supplied thumbnail.
 */
package app.util

import android.graphics.Bitmap
import config.AppConfig
import com.renrara.www.app.App
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatShare {
    companion object Companion {
        /**
         * Each read creates a new IWXAPI and registers the app ID again; nothing is cached between
         * shares.
         */
        val api: IWXAPI
            get() {
                val wxApi = WXAPIFactory.createWXAPI(App.getAppContext(), "YOUR_WECHAT_APP_ID", true)
                wxApi.registerApp("YOUR_WECHAT_APP_ID")
                return wxApi
            }

        //微信分享到朋友圈
        fun shareWebpage(title: String, bitmap: Bitmap?, url: String) {
            val webpage = WXWebpageObject()
            webpage.webpageUrl = url
            val msg = WXMediaMessage(webpage)
            msg.title = title
            // A null bitmap is passed through unchanged, so no thumbnail is guaranteed.
            msg.setThumbImage(bitmap)
            val req = SendMessageToWX.Req()
            req.transaction = "appshare"
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            api.sendReq(req)
        }

        //分享微信小程序
        fun shareMiniProgram(
            shareTitle: String,
            sharePath: String,
            bitmap: Bitmap
        ) {
            val miniProgramObj = WXMiniProgramObject()
            // The fallback web URL is fixed and does not depend on sharePath.
            miniProgramObj.webpageUrl =
                "https://www.shop-transfer.example/transfer_list.html#PCbdwldg338?renqun_youhua=2652336&bd_vid=10484744246162094289"
            // The release type is used only when the configured API URL matches this string
            // exactly, trailing slash included; any other URL selects the test type.
            if (AppConfig.AppSettings.getApiUrl() == "https://api3.shop-transfer.example/") {
                miniProgramObj.miniprogramType =
                    WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
            } else {
                miniProgramObj.miniprogramType =
                    WXMiniProgramObject.MINIPROGRAM_TYPE_TEST
            }
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID" // 小程序原始id
            miniProgramObj.path = sharePath        //小程序页面路径
            val msg = WXMediaMessage(miniProgramObj)
            msg.title = shareTitle          // 小程序消息title
            msg.setThumbImage(bitmap)       //小程序消息封面图片
            val req = SendMessageToWX.Req()
            req.transaction = "appshare" //用于标识一个请求（可自定义）
            req.message = msg
            // Session scene sends to a single chat, unlike shareWebpage, which posts to Timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession
            api.sendReq(req)
        }
    }
}
