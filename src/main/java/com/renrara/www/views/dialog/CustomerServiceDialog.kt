/*
 * Shows a bottom-sheet style dialog built in code, with three rows: online service, phone service
 * and cancel. initViews asks a HomeViewModel for the config key api_kf_url and copies the result
 * into serviceUrl when the response code is 200. The online-service row's click handler reads that
 * field, so until such a response arrives a tap only shows an error toast. The phone row opens the
 * dialer with MyConstant.COSUOMER_SERVICE, and cancel dismisses the dialog.
 */
package com.renrara.www.views.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import config.AppConfig as MyConstant
import com.renrara.www.bean.http.ConfigBean
import com.renrara.www.http.ApiBaseResponse
import app.util.CommonUtils
import app.util.ToastUtils
import app.util.UiUtils
import com.renrara.www.ui.home.HomeViewModel
import com.renrara.www.ui.mine.ServiceActivity

class CustomerServiceDialog : MyBaseDialog() {

    /**
     * Obtained from a ViewModelProvider scoped to this dialog, so the config request is tied to
     * the dialog rather than the host activity.
     */
    private var homeViewModel: HomeViewModel? = null
    /**
     * Stays empty until a config response with code 200 arrives; the online-service click handler
     * treats empty as not ready.
     */
    private var serviceUrl: String = ""

    override fun onStart() {
        super.onStart()
        // Full width, content height and pinned to the bottom, with a transparent window
        // background so the rounded drawable set on the content view shows through.
        dialog?.let {
            val window = it.window
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.BOTTOM)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setWindowAnimations(R.style.animate_dialog_tran)
            }
        }
    }

    override fun createContentView(): View {
        return getMyView()
    }

    override fun initViews() {
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        // Observed with the dialog as lifecycle owner, so updates stop once the dialog is
        // destroyed.
        homeViewModel?.getConfig("api_kf_url")?.observe(this, Observer {
            if (it.code == 200) {
                // A null data or null result becomes an empty string, which keeps the
                // online-service row in its error state.
                this@CustomerServiceDialog.serviceUrl = (it.data as ConfigBean?)?.result ?: ""
            }
        })
    }

    private fun getMyView(): View {
        val linearLayout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.bg_top_radius2)
        }

        val serviceTextView = TextView(requireContext()).apply {
            text = "在线客服"
            gravity = Gravity.CENTER
            // 15dp is converted to pixels so row height scales with screen density.
            setPadding(0, UiUtils.dpToPx(requireContext(), 15f), 0, UiUtils.dpToPx(requireContext(), 15f))
            textSize = 14f
            setTextColor(ContextCompat.getColor(requireContext(), R.color.input_text_blank))
        }

        val callTextView = TextView(requireContext()).apply {
            text = "客服电话"
            gravity = Gravity.CENTER
            setPadding(0, UiUtils.dpToPx(requireContext(), 15f), 0, UiUtils.dpToPx(requireContext(), 15f))
            textSize = 14f
            setTextColor(ContextCompat.getColor(requireContext(), R.color.input_text_blank))
        }

        val cancelTextView = TextView(requireContext()).apply {
            text = "取消"
            gravity = Gravity.CENTER
            setPadding(0, UiUtils.dpToPx(requireContext(), 15f), 0, UiUtils.dpToPx(requireContext(), 15f))
            textSize = 14f
            setTextColor(ContextCompat.getColor(requireContext(), R.color.input_text_blank))
        }

        val serviceDivider = View(requireContext()).apply {
            // The height of 2 is in raw pixels, since LayoutParams sizes are pixels.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 2
            )
            setBackgroundColor(Color.parseColor("#FAFAFA"))
        }

        val callDivider = View(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 2
            )
            setBackgroundColor(Color.parseColor("#FAFAFA"))
        }

        // The order of addView calls sets the vertical order: service row, divider, phone row,
        // divider, cancel.
        linearLayout.addView(serviceTextView)
        linearLayout.addView(serviceDivider)
        linearLayout.addView(callTextView)
        linearLayout.addView(callDivider)
        linearLayout.addView(cancelTextView)

        serviceTextView.setOnClickListener {
            // This check runs before the click limiter, so a tap with no URL always shows the
            // toast.
            if (serviceUrl.isEmpty()) {
                ToastUtils.showShort(requireContext(), "路径错误!")
                return@setOnClickListener
            }
            if (CommonUtils.isClickAllowed()) {
                val serviceIntent = Intent(context, ServiceActivity::class.java).apply {
                    putExtra("title", "我的客服")
                    putExtra("url", serviceUrl)
                }
                startActivity(serviceIntent)
            }
        }

        callTextView.setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                try {
                    // ACTION_DIAL only fills the number into the dialer and places no call; any
                    // exception, such as no app handling the intent, is caught and passed to
                    // CommonUtils.doNothing.
                    startActivity(Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:${MyConstant.COSUOMER_SERVICE}")
                    })

                } catch (e: Exception) {
                    CommonUtils.doNothing("拨打电话失败!")
                }
            }
        }

        cancelTextView.setOnClickListener {
            dismiss()  // 关闭当前 Dialog
        }

        return linearLayout
    }

}
