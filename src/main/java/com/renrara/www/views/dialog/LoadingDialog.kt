/*
 * Shows a non-cancelable loading dialog with a fixed waiting text on a transparent window
 * background. The companion hands out one lazily created instance, so every caller shares the same
 * dialog object. Views are found by id once and cached until the view is destroyed.
 */
package com.renrara.www.views.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.constants.ResourceIds
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog

class LoadingDialog : MyBaseDialog() {
    companion object {
        private var instance: LoadingDialog? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun obtain(): LoadingDialog {
            if (instance == null) {
                instance = LoadingDialog()
            }
            return instance!!
        }
    }

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_loading_dialog, null, false)
    }

    /**
     * Runs after the content view exists, so the cached lookup can find the loading text.
     */
    override fun initViews() {
        (getCachedView(ResourceIds.loadingText) as TextView).text = "请稍等..."
    }

    private val viewCache = mutableMapOf<Int, View>()
    fun getCachedView(i: Int): View? {
        var cached = viewCache[i]
        if (cached == null) {
            // Returns null when the fragment has no view or the id is missing, and caches only
            // views that were found.
            cached = getView()?.findViewById<View>(i) ?: return null
            viewCache[i] = cached
        }
        return cached
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // 设置对话框背景透明
        dialog?.let { dialog ->
            isCancelable = false
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        }

    }
}
