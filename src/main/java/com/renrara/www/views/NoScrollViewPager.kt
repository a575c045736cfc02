/*
 * While noScroll is true both touch handlers return false, so the pager neither takes drags from
 * its children nor pages on its own touches. The flag starts false.
 */
package com.renrara.www.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose swipe paging can be switched off; pages then change only through setCurrentItem.
 */
class NoScrollViewPager(context: Context, attr: AttributeSet?) : ViewPager(context, attr) {
    private var noScroll = false

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false also means the later events of that gesture are not delivered to this
        // view.
        return if (noScroll) false else super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (noScroll) false else super.onInterceptTouchEvent(ev)
    }
}
