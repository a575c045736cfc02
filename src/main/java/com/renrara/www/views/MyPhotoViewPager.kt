package com.renrara.www.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager for zoomable photos: a pinch inside a page can hand ViewPager a pointer index it no
 * longer knows, which throws IllegalArgumentException; that touch is dropped instead.
 */
class MyPhotoViewPager(context: Context, attr: AttributeSet?) : ViewPager(context, attr) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
