/*
 * Second placeholder screen; its button opens TinkerSub3Activity, which continues the chain that
 * TinkerSub1Activity starts.
 */
package com.renrara.www.ui.tinker_sub

import android.content.Intent
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import kotlinx.android.synthetic.main.activity_tinker_sub2.*

class TinkerSub2Activity : MyBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_tinker_sub2
    }

    override fun initViews() {
        // Runs on every tap, so repeated taps open repeated screens.
        btn2.setOnClickListener {
            startActivity(Intent(this, TinkerSub3Activity::class.java))
        }
    }
}
