/*
 * One lazily created instance keeps a newest-first list of messages and at most one overlay
 * TextView. addMessage updates the list whether or not the overlay exists. show attaches the view
 * once permission allows and then displays whatever is already queued. refresh writes to the view,
 * so calls that reach it after show must run on the main thread.
 */
package floatwindow

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.renrara.www.app.App
import com.renrara.www.bean.ReceiveChildBean

/**
 * 悬浮窗：显示客服新消息提醒（需要悬浮窗权限，没有权限时只记录消息，不显示）
 */
class FloatWindowManager private constructor() {
    private val messages = ArrayList<ReceiveChildBean>()
    private var floatView: TextView? = null

    companion object {
        private val instance by lazy { FloatWindowManager() }

        @JvmStatic
        fun get(): FloatWindowManager = instance
    }

    fun show() {
        val context = App.getAppContext()
        // Does nothing when the overlay is already shown or permission is missing; permission is
        // not requested here.
        if (floatView != null || !canShow(context)) return
        val view = TextView(context).apply {
            setBackgroundColor(Color.parseColor("#CC333333"))
            setTextColor(Color.WHITE)
            setPadding(24, 12, 24, 12)
        }
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL }
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(view, params)
        // Set only after addView succeeds, so a failed attach leaves floatView null and a later
        // show tries again.
        floatView = view
        refresh()
    }

    fun addMessage(bean: ReceiveChildBean) {
        // 同一会话只保留最新一条
        messages.remove(bean)
        messages.add(0, bean)
        refresh()
    }

    private fun refresh() {
        val view = floatView ?: return
        val latest = messages.firstOrNull()
        // E.g. two queued messages whose latest is from staff A saying hi show as A: hi (2).
        view.text = if (latest == null) "客服" else "${latest.staff_name}: ${latest.last_info} (${messages.size})"
    }

    /**
     * Settings.canDrawOverlays exists only from API 23, so earlier versions are treated as
     * allowed.
     */
    private fun canShow(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
}
