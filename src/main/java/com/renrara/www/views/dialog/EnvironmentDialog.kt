/*
 * Offers a choice between two server environments in a centered dialog whose views are built in
 * code instead of inflated. Tapping an option passes "1" or "2" to callback, if it has been set,
 * and then dismisses. The window size comes from the screen width alone. Cancelling is turned off
 * in initViews, so inside the dialog only the two options close it.
 */
package com.renrara.www.views.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog

class EnvironmentDialog : MyBaseDialog() {

    /**
     * Read only behind isInitialized checks, so a choice made while it is unset just closes the
     * dialog.
     */
    private lateinit var callback: (String) -> Unit

    override fun createContentView(): View = buildContentView()

    override fun initViews() {
        isCancelable = false
    }

    override fun onStart() {
        super.onStart()
        // Both sides derive from the screen width. On a 1080 px wide screen, the window is 810 by
        // 540 px.
        dialog?.window?.let { window ->
            window.setLayout(
                (UiUtils.getScreenWidth(requireContext()) * 0.75).toInt(),
                (UiUtils.getScreenWidth(requireContext()) * 0.5).toInt()
            )
            window.setGravity(Gravity.CENTER)
            window.setWindowAnimations(R.style.animate_dialog_scale)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun buildContentView(): View {
        // Children share the height left after two 2 px dividers, weighted 0.7, 1 and 1. In a 540
        // px window that leaves 536 px, giving the title about 139 px and each option about 199
        // px.
        val root = LinearLayout(requireContext()).apply {
            setBackgroundResource(R.drawable.bg_white_radius6)
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }

        val title = TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            text = "请选择环境"
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                0.7f
            )
            setTypeface(null, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTextColor(Color.BLACK)
        }

        val line1 = View(requireContext()).apply {
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorF8))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                2
            )
        }

        val officialServer = TextView(requireContext()).apply {
            text = "正式服"
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
            setOnClickListener(::onOfficialClick)
        }

        val line2 = View(requireContext()).apply {
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorF8))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                2
            )
        }

        val testServer = TextView(requireContext()).apply {
            text = "测式服"
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            setOnClickListener(::onTestClick)
        }

        // The addView order sets the on-screen order: title, divider, official option, divider,
        // test option.
        root.addView(title)
        root.addView(line1)
        root.addView(officialServer)
        root.addView(line2)
        root.addView(testServer)
        return root
    }

    private fun onOfficialClick(view: View) {
        try {
            // If callback throws, dismiss is skipped and the dialog stays open.
            if (::callback.isInitialized) callback("1")
            dismiss()
        } catch (e: Exception) {
            // callback may not be set; ignore
        }
    }

    private fun onTestClick(view: View) {
        try {
            // Same as onOfficialClick but passes "2". The catch also swallows any exception thrown
            // by dismiss.
            if (::callback.isInitialized) callback("2")
            dismiss()
        } catch (e: Exception) {
            // callback may not be set; ignore
        }
    }

    companion object {

    }
}
