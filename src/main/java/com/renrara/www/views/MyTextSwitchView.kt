/*
 * Shows single-line text items in a TextSwitcher and reports clicks on the shown item through
 * OnItemClickListener. As a lifecycle observer it pauses on ON_PAUSE. On ON_RESUME it restarts
 * only when the lifecycle caused the pause and the user has not stopped it. On ON_DESTROY it
 * clears every pending message on its handler.
 */
package com.renrara.www.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.renrara.www.R
import com.renrara.www.bean.HomeTopListBean
import app.util.CommonUtils

class MyTextSwitchView(context: Context) : TextSwitcher(context), ViewSwitcher.ViewFactory,
    LifecycleEventObserver {

    private var items: ArrayList<HomeTopListBean> = ArrayList()
    var listener: OnItemClickListener? = null
    private var currentIndex = 0
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set on ON_PAUSE and cleared on the next ON_RESUME, so a resume restarts only a marquee that
     * the lifecycle stopped.
     */
    private var pausedByLifecycle = false
    private var stoppedByUser = false


    private fun onItemViewClick(v: View) {
        // Skips the callback when the list is empty or currentIndex is -1.
        if (currentIndex != -1 && items.isNotEmpty()) {
            listener?.onItemClick(items[currentIndex])
        }
    }

    public fun startMarquee() {
        CommonUtils.doNothing("跑马灯开始")
        handler.postDelayed(null, 3000)
    }

    public fun stopMarquee() {
        CommonUtils.doNothing("跑马灯停止")
        handler.removeCallbacks(null)
    }

    override fun makeView(): View {
        // Each TextView the switcher makes is a single line cut off with an ellipsis at the end,
        // and a click on it goes to onItemViewClick.
        return TextView(context).apply {
            maxLines = 1
            setTextColor(ContextCompat.getColor(context, R.color.color333))
            ellipsize = TextUtils.TruncateAt.END
            setOnClickListener(::onItemViewClick)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // 只有之前是被 Lifecycle 暂停且用户未手动停止时才恢复
                if (pausedByLifecycle && !stoppedByUser) {
                    pausedByLifecycle = false
                    startMarquee()
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                pausedByLifecycle = true
                stopMarquee()
            }

            Lifecycle.Event.ON_DESTROY -> {
                handler.removeCallbacksAndMessages(null)
            }

            else -> {}
        }
    }

    interface OnItemClickListener {
        fun onItemClick(event: HomeTopListBean)
    }

}
