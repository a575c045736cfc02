/*
 * Shows a fixed-size confirmation dialog that the user cannot cancel, with a message from the
 * arguments bundle and two buttons that report a choice code to a callback. newInstance puts the
 * text in arguments and the callback in a field. initViews fills the text and wires the buttons.
 * Each button passes its code through dispatch and then dismisses the dialog.
 */
package com.renrara.www.views.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import app.util.UiUtils

/**
 * Each instance keeps the callback its newInstance call gave it. One that the system re-creates
 * has none, and its buttons only close it.
 */
class PermissionWarningDialog : MyBaseDialog() {
    /**
     * Set only by newInstance; dispatch passes it 0 for cancel and 1 for confirm.
     */
    private lateinit var listener: ((Int) -> Unit)

    private fun dispatch(which: Int) {
        // The isInitialized check stops a re-created instance from throwing when a button is
        // pressed.
        if (::listener.isInitialized) listener(which)
    }

    override fun initViews() {
        // The text comes from arguments, so it survives re-creation even though the listener does
        // not.
        val content = arguments?.getString("content") ?: ""
        requireView().findViewById<TextView>(R.id.tvPermissionContent).text = (content)

        requireView().findViewById<TextView>(R.id.tvPermissionCancel).setOnClickListener { onCancelClicked(it) }
        requireView().findViewById<TextView>(R.id.tvPermissionConfirm).setOnClickListener { onConfirmClicked(it) }
    }

    override fun createContentView(): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_permission_warning, null)
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // With cancel turned off, the back key and outside taps do nothing, so one of the two
        // buttons has to close the dialog, and it reports its choice first whenever a callback is
        // set.
        isCancelable = false
        dialog?.window?.let { window ->
            window.setLayout(
                UiUtils.dpToPx(requireContext(), 290f),
                UiUtils.dpToPx(requireContext(), 230f)
            )
            window.setGravity(Gravity.CENTER)
            // A transparent window background lets the layout's own shape show inside the 290 by
            // 230 dp window set above.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setWindowAnimations(R.style.animate_dialog_scale)
        }
    }

    private fun onCancelClicked(view: View) {
        dispatch(0)
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        dispatch(1)
        dismiss()
    }

    companion object {
        fun newInstance(
            content: String,
            l: ((Int) -> Unit)
        ): PermissionWarningDialog {
            val dialog = PermissionWarningDialog()
            dialog.listener = l
            val bundle = Bundle()
            bundle.putString("content", content)

            dialog.arguments = bundle
            return dialog
        }
    }

}
