/*
 * Shows toasts of short or long duration; the String extension toasts its own text using the
 * application context.
 */
package app.util

import android.content.Context
import android.widget.Toast

/** Short toast of this text through the application context. */
fun String.showToast() = ToastUtils.showShort(com.renrara.www.app.App.getAppContext(), this)

class ToastUtils {
    companion object Companion {
        fun showLong(context: Context, msg: String) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        }

        fun showShort(context: Context, msg: String) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
