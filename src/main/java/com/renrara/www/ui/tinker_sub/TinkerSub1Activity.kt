/*
 * Placeholder screen whose single button opens TinkerSub2Activity, the first step of a
 * three-screen chain.
 */
package com.renrara.www.ui.tinker_sub

import android.content.Intent
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import kotlinx.android.synthetic.main.activity_tinker_sub1.*

class TinkerSub1Activity : MyBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_tinker_sub1
    }

    // Each tap starts a new TinkerSub2Activity.
    override fun initViews() {
        btn.setOnClickListener {
            startActivity(Intent(this, TinkerSub2Activity::class.java))
        }
    }
}
