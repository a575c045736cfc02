/*
 * Last screen of the placeholder chain; it shows a fixed toast each time its views are
 * initialized.
 */
package com.renrara.www.ui.tinker_sub

import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import app.util.showToast

class TinkerSub3Activity : MyBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_tinker_sub3
    }

    override fun initViews() {
        "我是tinker占位页面3".showToast()
    }
}
