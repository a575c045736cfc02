/*
 * Extends NestedScrollView to pass each scroll change to a listener, together with the stored top
 * of a bound view. Every change cancels the pending idle runnable and reposts it 300 ms later. As
 * a result, `onScrollIDEL` fires once, 300 ms after the last scroll change. Scrolls are reported
 * only after `setListener` has been called.
 */
package com.renrara.www.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView

class MyScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    /**
     * Stays -1 until the layout callback set by `bindFixedView` has run, or when that view is
     * null.
     */
    private var FixedViewTop: Int = -1

    private var listener: OnScrollListener? = null

    interface OnScrollListener {
        fun onScrollIDEL()

        fun onScrolling(l: Int, t: Int, oldl: Int, oldt: Int, fixedViewTop: Int)
    }

    private val runnable: Runnable = object : Runnable {
        override fun run() {
            listener?.onScrollIDEL()
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (listener != null) {
            // Removing the runnable before reposting debounces the idle callback.
            removeCallbacks(runnable)
            listener?.onScrolling(l, t, oldl, oldt, FixedViewTop)
            postDelayed(runnable, 300)
        }
    }

    fun bindFixedView(fixedView: View?) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // `top` is the view's offset within its own parent.
                FixedViewTop = fixedView?.run { fixedView.top } ?: -1
                // The listener removes itself, so the top is captured after the first layout only.
                viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun setListener(l: OnScrollListener) {
        listener = l
    }
}
