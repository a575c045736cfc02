/*
 * Loads one notice by its noticeId extra and shows its title, time and content. On success it
 * posts the category extra on the LiveDataBus busKey channel, so the message list can mark the
 * item read. A failed or empty answer only shows the server message.
 */
package com.renrara.www.ui.message

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.http.MessageListObject
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.tools.LiveDataBus
import config.AppConfig

/**
 * 消息详情：extras noticeId（String）、category（Int）
 */
class MessageDetailActivity : MyBaseActivity() {
    private lateinit var viewModel: MessageListViewModel
    /**
     * Kept as a field because showDetail, not initViews, posts it; a missing extra gives 0.
     */
    private var category = 0

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.fragment_message_detail
    }

    override fun initViews() {
        category = intent.getIntExtra("category", 0)
        // A missing noticeId is still requested, as an empty id.
        val noticeId = intent.getStringExtra("noticeId") ?: ""
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        viewModel = ViewModelProvider(this)[MessageListViewModel::class.java]
        viewModel.loadMessageDetail(noticeId).observe(this) { showDetail(it) }
    }

    private fun showDetail(response: ApiBaseResponse<MessageListObject>) {
        val message = response.data?.messageDetail
        // Needs both a 200 code and a non-null messageDetail. The bus is posted only on this
        // branch, so a failed load marks nothing read.
        if (response.code == 200 && message != null) {
            findViewById<TextView>(R.id.message_title).text = message.title
            findViewById<TextView>(R.id.message_time).text = message.view_time
            findViewById<TextView>(R.id.message_info).text = message.content
            // 已读：通知消息列表把刚点开的一条标为已读
            LiveDataBus.get().channel(AppConfig.busKey).postValue(category)
        } else {
            showToast(response.msg)
        }
    }
}
