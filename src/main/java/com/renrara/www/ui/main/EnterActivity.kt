/*
 * Entry screen that sets the server URLs in AppConfig, then either shows a swipeable image guide
 * or forwards straight to the next screen. A stored pxs_privacy value of 0, which is also the
 * default when the key is absent, selects the guide. Otherwise the stored token chooses between
 * CityListActivity and MainActivity. In the guide, each image in splashImages gets one radio
 * button as a page dot, and the dot's id equals its page index so the page callback can check it
 * directly. Views are fetched through findCachedViewById, which memoizes findViewById results in
 * viewCache.
 */
package com.renrara.www.ui.main

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.renrara.www.R
import com.renrara.www.adapter.GuideAdapter
import com.renrara.www.app.MyBaseActivity
import config.AppConfig
import app.util.PrefsStore
import app.util.UiUtils

class EnterActivity : MyBaseActivity() {
    private val viewCache = LinkedHashMap<Int, View>()
    private val splashImages = intArrayOf(
        R.mipmap.splash1,
        R.mipmap.splash2,
        R.mipmap.splash3
    )

    override fun initViews() {
        // This runs before either branch, so the AppConfig URLs are already set when any following
        // screen starts.
        setTopData("https://api3.app.example/")
        val isFirstLaunch = PrefsStore.getPref("pxs_privacy", 0) == 0
        if (isFirstLaunch) {
            setupGuide()
        } else {
            openNextScreen()
        }
    }

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this@EnterActivity, true, R.color.color81, true)
        return R.layout.activity_enter
    }

    //初始化入口Url
    private fun setTopData(baseUrl: String) {
        AppConfig.apply {
            setBaseUrl(baseUrl)
            setImappUrl("https://imapp.app.example/?")
            setImapiUrl("https://imapi.app.example/")
            setWsUrl("wss://imapi.app.example/ws")
        }
    }

    // 根据是否已保存token跳转不同页面
    private fun openNextScreen() {
        val intent = if (PrefsStore.getPref(AppConfig.token, "") == "") {
            Intent(this@EnterActivity, CityListActivity::class.java).apply {
                putExtra("inType", 3)  // 设置跳转类型参数
            }
        } else {
            Intent(this@EnterActivity, MainActivity::class.java)
        }
        startActivity(intent)
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return here.
        finish()
    }

    // 初始化引导页界面
    private fun setupGuide() {
        // 显示进入按钮
        findCachedViewById<TextView>(R.id.tvEnter)!!.visibility = View.VISIBLE

        // 设置启动引导页
        val adapter = GuideAdapter(this@EnterActivity, splashImages)
        findCachedViewById<ViewPager2>(R.id.vpGuide)!!.adapter = adapter

        // 动态添加指示点
        splashImages.forEachIndexed { index, _ ->
            val param = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams(
                    UiUtils.dpToPx(this@EnterActivity, 7f), UiUtils.dpToPx(this@EnterActivity, 7f)
                )
            ).apply {
                // These margins are raw pixels, while the dot size is converted from 7 dp.
                setMargins(10, 0, 10, 0)
            }
            RadioButton(this@EnterActivity).apply {
                buttonDrawable = null
                layoutParams = param
                setBackgroundResource(R.drawable.indicator_select)
                // Ids 0, 1 and 2 match the ViewPager2 positions; check(position) in the page
                // callback relies on this.
                id = index
                findCachedViewById<RadioGroup>(R.id.rgIndicators)!!.addView(this)
            }
        }

        // 监听引导页滑动切换小白点
        findCachedViewById<ViewPager2>(R.id.vpGuide)!!.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // position is the first visible page, so while dragging from page 0 toward page 1,
                // dot 0 stays checked until page 1 is the first visible page.
                findCachedViewById<RadioGroup>(R.id.rgIndicators)!!.check(position)
            }
        })

        // 点击进入按钮
        findCachedViewById<TextView>(R.id.tvEnter)!!.setOnClickListener { openStartActivity(it) }
    }

    //打开启动页
    private fun openStartActivity(view: View) {
        val intent = Intent(this@EnterActivity, StartActivity::class.java)
        startActivity(intent)
        finish()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedViewById(id: Int): T? {
        // Only found views are cached: the non-local return exits with null before getOrPut stores
        // anything, so a missing id is looked up again on the next call. A view of another type
        // also yields null through as?.
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        } as? T
    }
}
