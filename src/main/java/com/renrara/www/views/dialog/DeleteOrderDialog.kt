/*
 * Shows a fixed-size confirmation dialog that, on confirm, picks a network call by orderType and
 * reports success through listener. Types 2 and 3 call OrderPublicViewModel with shopId, and types
 * 8, 9, 13 and 21 call MyHistoryViewModel with a type string. Each call's result is observed with
 * the dialog as lifecycle owner. The matching handler calls listener.onConfirm on code 200 and
 * otherwise toasts the server msg. Set listener before the user confirms, or a success closes the
 * dialog without notifying anyone.
 */
package com.renrara.www.views.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.ToastUtils
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.ui.mine.history.MyHistoryViewModel
import com.renrara.www.ui.mine.relase.OrderPublicViewModel
import kotlinx.coroutines.launch

/**
 * dialogtitle becomes the title text, orderType selects the request branch, and shopId is sent
 * only for types 2 and 3.
 */
class DeleteOrderDialog(
    private val dialogtitle: String,
    private val orderType: Int,
    private val shopId: String
) : MyBaseDialog() {

    private var orderViewModel: OrderPublicViewModel? = null
    private var historyViewModel: MyHistoryViewModel? = null

    interface OnDeleteConfirmedListener {
        fun onConfirm()
    }

    /**
     * Notified only on code 200. It may be null, in which case a success just dismisses the
     * dialog.
     */
    var listener: OnDeleteConfirmedListener? = null

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext()).inflate(R.layout.dialog_delete_order, null)
    }

    override fun initViews() {
        // Both view models are scoped to this dialog, so each dialog instance gets its own, and
        // they are cleared with it.
        orderViewModel = ViewModelProvider(this).get(OrderPublicViewModel::class.java)
        historyViewModel = ViewModelProvider(this).get(MyHistoryViewModel::class.java)
        requireView().findViewById<TextView>(ResourceIds.tv_dialog_title).text = dialogtitle
        requireView().findViewById<TextView>(ResourceIds.tv_cancel).setOnClickListener(::onCancelClick)
        requireView().findViewById<TextView>(ResourceIds.tv_confirm).setOnClickListener(::onConfirmClick)
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens in onStart, where dialog?.window is reachable. The transparent background
        // lets the inflated layout's own background show around its edges.
        dialog?.window?.let { window ->
            val width = UiUtils.dpToPx(requireContext(), 295f)
            val height = UiUtils.dpToPx(requireContext(), 154f)
            window.setLayout(width, height)
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancelling off, back presses and outside touches do not close the dialog, so it
        // ends through the cancel button or a response handler.
        isCancelable = false
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // When isClickAllowed returns false, the tap is dropped and no request starts. An
        // orderType outside the six listed values also does nothing and leaves the dialog open.
        if (!CommonUtils.isClickAllowed()) return
        lifecycleScope.launch {
            // 2 and 3 act on the given shop order; the other types go through the history view model
            when (orderType) {
                2 -> orderViewModel?.deleteOrder(shopId)?.observe(this@DeleteOrderDialog) { response ->
                    onCancelOrderResponse(response)
                }
                3 -> orderViewModel?.closeOrder(shopId)?.observe(this@DeleteOrderDialog) { response ->
                    onDeleteOrderResponse(response)
                }
                // These also observe with the dialog as owner, so the observer ends when the
                // dialog is destroyed. The type strings are 8→"0", 9→"1", 13→"3", 21→"2".
                8 -> historyViewModel?.fetchByType("0")?.observe(this@DeleteOrderDialog) { response ->
                    onStatusZeroResponse(response)
                }
                9 -> historyViewModel?.fetchByType("1")?.observe(this@DeleteOrderDialog) { response ->
                    onStatusOneResponse(response)
                }
                13 -> historyViewModel?.fetchByType("3")?.observe(this@DeleteOrderDialog) { response ->
                    onStatusThreeResponse(response)
                }
                21 -> historyViewModel?.fetchByType("2")?.observe(this@DeleteOrderDialog) { response ->
                    onStatusTwoResponse(response)
                }
            }
        }
    }

    /**
     * Handles type 3 (closeOrder). It dismisses on both outcomes, so after a failure the user sees
     * the message and must reopen the dialog to retry.
     */
    private fun onDeleteOrderResponse(response: ApiBaseResponse<Any>) {
        if (response.code == 200) {
            listener?.onConfirm()
        } else {
            ToastUtils.showShort(requireContext(), response.msg)
        }
        dismiss()
    }

    /**
     * Handles type 2 (deleteOrder) and always dismisses, just like onDeleteOrderResponse.
     */
    private fun onCancelOrderResponse(response: ApiBaseResponse<Any>) {
        if (response.code == 200) {
            listener?.onConfirm()
        } else {
            ToastUtils.showShort(requireContext(), response.msg)
        }
        dismiss()
    }

    /**
     * Unlike the shop handlers, the four history handlers dismiss only on 200. On failure the
     * toast appears and the dialog stays open, so the user can try again or cancel.
     */
    private fun onStatusZeroResponse(response: ApiBaseResponse<Any>) {
        if (response.code == 200) {
            listener?.onConfirm()
            dismiss()
        } else {
            ToastUtils.showShort(requireContext(), response.msg)
        }
    }

    private fun onStatusOneResponse(response: ApiBaseResponse<Any>) {
        if (response.code == 200) {
            listener?.onConfirm()
            dismiss()
        } else {
            ToastUtils.showShort(requireContext(), response.msg)
        }
    }

    private fun onStatusTwoResponse(response: ApiBaseResponse<Any>) {
        if (response.code == 200) {
            listener?.onConfirm()
            dismiss()
        } else {
            ToastUtils.showShort(requireContext(), response.msg)
        }
    }

    private fun onStatusThreeResponse(response: ApiBaseResponse<Any>) {
        if (response.code == 200) {
            listener?.onConfirm()
            dismiss()
        } else {
            ToastUtils.showShort(requireContext(), response.msg)
        }
    }
}
