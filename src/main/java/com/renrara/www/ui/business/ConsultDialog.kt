/*
 * Shows a centred consult form where a user enters a name and phone and submits them for one
 * business. The form fields are not read at submit time: each edit is copied into the
 * InvestBusnessViewModel owned by the host activity, and submitConsult reads them from there. The
 * business id comes from the factory, is saved in the instance state and restored in onCreate, so
 * it outlives the dialog being recreated. A reply with code 200 closes the dialog; any reply shows
 * its message.
 */
package com.renrara.www.ui.business

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog

import app.constants.ResourceIds
import app.util.ToastUtils
import app.util.UiUtils

class ConsultDialog(private var shopId: String = "") : MyBaseDialog() {
    companion object ConsultDialogFactory {
        /**
         * Passes the id through the constructor; when the system recreates the dialog the id
         * starts out empty, and onCreate restores it.
         */
        fun create(shopId: String): ConsultDialog {
            return ConsultDialog(shopId)
        }
    }

    private lateinit var viewModel: InvestBusnessViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the saved id, falling back to the current one if the key is absent.
        savedInstanceState?.let { shopId = it.getString("shopId", shopId) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("shopId", shopId)
    }

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_business_consult, null)
    }

    override fun initViews() {
        // Scoped to the activity, so this is the same instance the list screen uses, and name and
        // phone stay set there after the dialog closes.
        viewModel = ViewModelProvider(requireActivity()).get(InvestBusnessViewModel::class.java)
        requireView().findViewById<EditText>(ResourceIds.nameInput).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Copies each edit into the view model so that submitConsult sends the latest
                // text.
                viewModel.name = s.toString()
            }

        })

        requireView().findViewById<EditText>(ResourceIds.phoneInput).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.phone = s.toString()
            }

        })
        requireView().findViewById<TextView>(ResourceIds.submitButton).setOnClickListener {
            // Each tap sends a new request with its own observer tied to this dialog's lifecycle.
            viewModel.submitConsult(shopId).observe(this) {
                ToastUtils.showShort(requireContext(), it.msg)
                // Only code 200 closes the form; on any other code the user sees the message and
                // can edit and resend.
                if (it.code == 200) dismiss()
            }
        }
        requireView().findViewById<ImageView>(ResourceIds.closeButton)
            .setOnClickListener { dismiss() }
        requireView().findViewById<TextView>(ResourceIds.cancelButton)
            .setOnClickListener { dismiss() }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // 设置Dialog大小为屏幕的80%宽度，居中显示
        dialog?.window?.apply {
            // Width is 80% of the screen width, for example 864 px on a 1080 px wide screen, and
            // height wraps the content.
            setLayout((UiUtils.getScreenWidth(requireContext()) * 0.80).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 设置背景色为透明
        }
    }
}
