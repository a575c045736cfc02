/*
 * Shows a cancellable feedback dialog at the bottom of the screen with two actions. Cancel only
 * dismisses it, and feedback opens UserCallBackActivity and then dismisses. Views are found
 * through an id-keyed cache that fills on first lookup and empties when the view is destroyed.
 */
package com.renrara.www.ui.mine.suggest

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog

/**
 * 问题反馈弹窗
 * */
class QuestionDialog : MyBaseDialog() {

    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
    }

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_question_callback, null)
    }

    /**
     * Returns the cached view for an id, otherwise finds it in the current view and caches it; a
     * miss, or a call before the view exists, returns null and caches nothing.
     */
    private fun getCachedView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT  // 高度自适应
            )
            setGravity(Gravity.BOTTOM)
            // A transparent window background lets the inflated layout's own background show
            // through instead of the default dialog frame.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun initViews() {
        (getCachedView(R.id.tv_cancel) as TextView).setOnClickListener(::onCancelClick)
        (getCachedView(R.id.tv_callback) as TextView).setOnClickListener(::onCallbackClick)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /*取消事件*/
    private fun onCancelClick(view : View) {
        dismiss()
    }

    /*问题反馈事件*/
    private fun onCallbackClick(view: View) {
        startActivity(Intent(requireActivity(), UserCallBackActivity::class.java))
        requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here keeps views from a destroyed view tree from being returned after
        // the view is recreated.
        clearViews()
    }

}
