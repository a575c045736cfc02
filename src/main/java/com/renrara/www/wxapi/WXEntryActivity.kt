/*
 * onCreate hands the launch intent to WeChatShare.api, which dispatches it to onReq or onResp. The
 * activity then finishes without showing anything.
 */
package com.renrara.www.wxapi

import android.app.Activity
import android.os.Bundle
import app.util.WeChatShare
import com.renrara.www.tools.LiveDataBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import config.AppConfig

/**
 * 微信回调（微信按 包名.wxapi.WXEntryActivity 打开它）：登录授权的 code 交给 LoginActivity，
 * 拒绝或取消时交空 code
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatShare.api.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            // Only authorization responses are posted and other response types are ignored. A
            // successful response without a code posts an empty string, the same as a refusal.
            LiveDataBus.LiveDataBusHolder.getInstance()
                .with(AppConfig.wechatCodeKey(), String::class.java)
                .value = if (resp.errCode == BaseResp.ErrCode.ERR_OK) resp.code ?: "" else ""
        }
    }
}
