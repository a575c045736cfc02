/*
 * Groups stateless window and display helpers in a companion: status-bar styling, keyboard hiding,
 * pixel measurements, and a check of whether an EditText's text can scroll. Every function reads
 * or changes only the context, activity or view passed to it.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat

class UiUtils {

    companion object Helper {
        fun getStatusBarHeight(context: Context): Int {
            val resources = context.resources
            // If the system dimen is absent, the id is 0 and getDimensionPixelSize throws
            // Resources.NotFoundException.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        }

        fun setStatusBarStyle(activity: Activity, fullScreen: Boolean, bkgColor: Int, darkMode: Boolean) {
            val window = activity.window
            // In full-screen mode content is laid out under a transparent status bar, and bkgColor
            // is ignored.
            if (fullScreen) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                if (darkMode) {
                    // LIGHT_STATUS_BAR draws dark status-bar icons, which suits light content
                    // behind the bar.
                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                } else {
                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) // 支持显示状态栏背景色
                window.statusBarColor = Color.TRANSPARENT
            } else {
                // bkgColor is a color resource id, not an ARGB value; ContextCompat resolves it
                // against the activity.
                window.statusBarColor = ContextCompat.getColor(activity, bkgColor)
                val decorView = window.decorView
                if (darkMode) {
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    // Setting 0 clears every visibility flag, including any earlier
                    // layout-fullscreen flags.
                    decorView.systemUiVisibility = 0
                }
            }
        }

        fun hideSoftKeyboard(context: Context?, view: View?) {
            try {
                // With a null context or view nothing happens, and any exception is swallowed.
                val imm = context?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (view != null) {
                    imm?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            } catch (ignore: Exception) {
            }
        }

        fun dpToPx(context: Context, dp: Float): Int {
            val density = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at
            // density 2.75 is 27.5 + 0.5 = 28.
            return (dp * density + 0.5f).toInt()
        }

        //获取屏幕的宽度
        fun getScreenWidth(context: Context): Int {
            // Reflects the current orientation, so it changes when the device rotates.
            return context.resources.displayMetrics.widthPixels
        }

        //获取屏幕的高度
        fun getScreenHeight(context: Context): Int {
            return context.resources.displayMetrics.heightPixels
        }

        fun isScrollable(editText: EditText): Boolean {
            val scrollY = editText.scrollY
            // The text layout's height minus the visible content height (view height less compound
            // paddings). For example, 500 − (300 − 20 − 20) = 240.
            val scrollRange = (editText.layout.height
                    - (editText.height - editText.compoundPaddingTop
                    - editText.compoundPaddingBottom))
            // True when the view is scrolled down or is not yet at the bottom. When the text is
            // shorter than the view, the range is negative and scrollY is 0, so the result is
            // false.
            return if (scrollRange == 0) {
                false
            } else scrollY > 0 || scrollY < scrollRange - 1
        }
    }
}
