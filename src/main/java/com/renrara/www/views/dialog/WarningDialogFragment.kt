/*
 * Shows a centred confirmation dialog, built in code, with a title and two equal-width buttons,
 * which the user cannot close by other means. The texts and the confirm callback arrive through
 * the secondary constructor or newInstance and live in fields. onSaveInstanceState and onCreate
 * carry the three texts across recreation, and initViews copies them into the views it finds by
 * id. Confirm runs the callback if one is set and then dismisses; cancel only dismisses. onStart
 * sizes the window to 65% of the screen width.
 */
package com.renrara.www.views.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import app.util.UiUtils

/**
 * The empty primary constructor lets the system re-create the fragment; on that path the fields
 * stay empty until onCreate restores them.
 */
class WarningDialogFragment() : MyBaseDialog() {
    private var title: String = ""
    private var confirmText: String = ""
    private var cancelText: String = ""
    /**
     * Only the four-argument constructor sets this. An instance that the system re-creates keeps
     * its three texts, and confirming it only closes it.
     */
    private lateinit var listener: () -> Unit

    /**
     * Texts and callback are kept in fields, not in the arguments bundle.
     */
    constructor(title: String, confirm: String, cancel: String, onConfirm: () -> Unit) : this() {
        this.title = title
        confirmText = confirm
        cancelText = cancel
        listener = onConfirm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation savedInstanceState is null and the constructor's values stay;
        // getString uses the current field as the default when a key is absent.
        savedInstanceState?.let {
            title = it.getString("title", title)
            confirmText = it.getString("confirmText", confirmText)
            cancelText = it.getString("cancelText", cancelText)
        }
    }

    /**
     * Only the three texts are saved; the callback is not, which is why onConfirmClick checks it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("confirmText", confirmText)
        outState.putString("cancelText", cancelText)
    }

    override fun createContentView(): View {
        // @ 根布局
        val root = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.bg_white_radius6)
            // 150 dp equals the 100 dp title plus the 50 dp button row.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(requireContext(), 150f),
            )
        }

        // @ 标题文本（tvId: 16sp / 加粗 / #333 / 居中）
        val tvTitle = TextView(requireContext()).apply {
            id = R.id.tvId
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(requireContext(), 100f),
            )
            setTextColor(Color.parseColor("#333333"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            gravity = Gravity.CENTER
        }

        // @ 按钮行（高度 50dp，水平布局，两个等宽按钮）
        val buttonRow = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(requireContext(), 50f),
            )
        }

        // Width 0 with weight 1 splits the row evenly; both buttons use this one LayoutParams
        // object.
        val buttonParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT,
            1f,
        )

        // @ 确认按钮（tvId2: #FF6D10 文字 / #FFEEE4 背景 / 左下圆角）
        val btnConfirm = TextView(requireContext()).apply {
            id = R.id.tvId2
            layoutParams = buttonParams
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(Color.parseColor("#FF6D10"))
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.parseColor("#FFEEE4"))
                cornerRadius = 10f
                // cornerRadii, set after cornerRadius, is what takes effect; the array holds x,y
                // pairs for top-left, top-right, bottom-right and bottom-left, so only the
                // bottom-left corner gets 6 dp.
                cornerRadii = floatArrayOf(
                    0f, 0f,
                    0f, 0f,
                    0f, 0f,
                    UiUtils.dpToPx(requireContext(), 6f).toFloat(),
                    UiUtils.dpToPx(requireContext(), 6f).toFloat(),
                )
            }
            setOnClickListener { onConfirmClick(it) }
        }

        // @ 取消按钮（ivId: #FFF 文字 / #FF6D10 背景 / 右下圆角）
        val btnCancel = TextView(requireContext()).apply {
            id = R.id.ivId
            layoutParams = buttonParams
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(Color.parseColor("#FFFFFF"))
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.parseColor("#FF6D10"))
                cornerRadius = 10f
                // Here the third pair, bottom-right, is the one that gets the 6 dp radius.
                cornerRadii = floatArrayOf(
                    0f, 0f,
                    0f, 0f,
                    UiUtils.dpToPx(requireContext(), 6f).toFloat(),
                    UiUtils.dpToPx(requireContext(), 6f).toFloat(),
                    0f, 0f,
                )
            }
            setOnClickListener { onCancelClick(it) }
        }

        buttonRow.addView(btnConfirm)
        buttonRow.addView(btnCancel)

        root.addView(tvTitle)
        root.addView(buttonRow)
        return root
    }

    companion object {
        /**
         * Only wraps the four-argument constructor; nothing goes into the arguments bundle.
         */
        fun newInstance(
            title: String,
            confirm: String,
            cancel: String,
            onConfirm: () -> Unit,
        ): WarningDialogFragment {
            return WarningDialogFragment(
                title,
                confirm,
                cancel,
                onConfirm,
            )
        }
    }

    override fun initViews() {
        // Back presses and touches outside no longer close the dialog, so only the two buttons
        // dismiss it.
        isCancelable = false
        val v = view ?: return
        // The view exists only after onCreate, so any texts it restored are the ones shown here.
        v.findViewById<TextView>(R.id.tvId)?.text = title
        v.findViewById<TextView>(R.id.tvId2)?.text = confirmText
        v.findViewById<TextView>(R.id.ivId)?.text = cancelText
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The callback runs before dismiss, while the fragment is still attached.
        if (::listener.isInitialized) listener.invoke()
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // For example, a 1080 px wide screen gives 702 px; the height follows the content,
            // which is the 150 dp root.
            val width = (UiUtils.getScreenWidth(requireContext()) * 0.65).toInt()
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.animate_dialog_scale)
        }
    }
}
