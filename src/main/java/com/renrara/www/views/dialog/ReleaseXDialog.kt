/*
 * Shows the result of a save or release step in a dialog picked by an integer type, with a tip
 * text and a list position passed through the arguments bundle. onCreate copies the arguments into
 * fields. initViews then switches between the save panel and the release panel and sets the icon,
 * tip, color and button label for the type. The action button either opens another screen or just
 * closes the dialog. All input lives in arguments, so a re-created instance builds the same view.
 */
package com.renrara.www.views.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.ui.mine.relase.MyReleaseAllActivity
import com.renrara.www.ui.mine.setting.UserSettingActivity

class ReleaseXDialog : MyBaseDialog() {

    /**
     * Type 0 uses the save panel, and types 1, 2 and 3 use the release panel. Any other value
     * leaves the inflated layout as it is but still wires both buttons.
     */
    private var type = 0

    private var tip = ""
    /**
     * Read only by type 1, which passes it on as the position extra.
     */
    private var position = 0

    override fun initViews() {
        // Example: newInstance(2, tip, 0) shows the release panel with the fail icon, the fail
        // color and the label set in the type 2 branch. Its action button only dismisses, because
        // onActionClicked acts only on types 1 and 3. Types 2 and 3 share the icon and color and
        // differ in label and action.
        if (type == 0) {
            requireView().findViewById<LinearLayout>(R.id.llReleaseResult).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llSaveResult).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivSaveResult).setImageResource(R.mipmap.ic_save_success)
            requireView().findViewById<TextView>(R.id.tvSaveTip).text = (tip)
            requireView().findViewById<TextView>(R.id.tvDismiss).setTextColor(ContextCompat.getColor(requireContext(), R.color.release_sava_text_color))

        } else if (type == 1) {
            requireView().findViewById<LinearLayout>(R.id.llReleaseResult).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llSaveResult).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivReleaseResult).setImageResource(R.mipmap.ic_release_success)
            requireView().findViewById<TextView>(R.id.tvReleaseTip).text = (tip)
            requireView().findViewById<TextView>(R.id.tvReleaseAction).setTextColor(ContextCompat.getColor(requireContext(), R.color.release_success_text_color))
            requireView().findViewById<TextView>(R.id.tvReleaseAction).text = ("确定")
        } else if (type == 2) {
            requireView().findViewById<LinearLayout>(R.id.llReleaseResult).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llSaveResult).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivReleaseResult).setImageResource(R.mipmap.ic_release_fail)
            requireView().findViewById<TextView>(R.id.tvReleaseTip).text = (tip)
            requireView().findViewById<TextView>(R.id.tvReleaseAction).setTextColor(ContextCompat.getColor(requireContext(), R.color.release_fail_text_color))
            requireView().findViewById<TextView>(R.id.tvReleaseAction).text = ("返回")
        } else if (type == 3) {
            requireView().findViewById<LinearLayout>(R.id.llReleaseResult).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llSaveResult).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivReleaseResult).setImageResource(R.mipmap.ic_release_fail)
            requireView().findViewById<TextView>(R.id.tvReleaseTip).text = (tip)
            requireView().findViewById<TextView>(R.id.tvReleaseAction).setTextColor(ContextCompat.getColor(requireContext(), R.color.release_fail_text_color))
            requireView().findViewById<TextView>(R.id.tvReleaseAction).text = ("确定")
        }



        // Both listeners are set whatever the type is.
        requireView().findViewById<TextView>(R.id.tvDismiss).setOnClickListener { onBackClicked(it) }
        requireView().findViewById<TextView>(R.id.tvReleaseAction).setOnClickListener { onActionClicked(it) }
    }

    override fun createContentView(): View {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_release_submit_tips, null)
        return view
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fields are filled here, before initViews reads them. With no arguments, type and
        // position stay 0, which selects the save panel.
        arguments?.let {
            type = it.getInt("type")
            tip = it.getString("tip") ?: ""
            position = it.getInt("position")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setWindowAnimations(R.style.animate_dialog_scale)
        }
    }

    private fun onBackClicked(view: View) {
        dismiss()
    }

    private fun onActionClicked(view: View) {
        if (type == 1) {
            val intent = android.content.Intent(
                requireActivity(),
                MyReleaseAllActivity::class.java
            )
            intent.putExtra("position", position)
            startActivity(intent)
            // Finishing the host activity after starting the release list takes it off the back
            // stack. The dismiss below still runs afterwards.
            requireActivity().finish()
        } else if (type == 3) {
            startActivity(
                android.content.Intent(
                    requireActivity(),
                    UserSettingActivity::class.java
                )
            )
        }
        // Every path ends by dismissing, so any type other than 1 or 3 simply closes the dialog.
        dismiss()
    }

    companion object {
        fun newInstance(type: Int, tip: String, position: Int): ReleaseXDialog {
            val dialog = ReleaseXDialog()
            // Cancel is turned off before the dialog is shown, so back and outside taps do nothing
            // and the user must press one of the two buttons.
            dialog.isCancelable = false
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("tip", tip)
            bundle.putInt("position", position)
            dialog.arguments = bundle
            return dialog
        }
    }

}
