/*
 * Shows a count as white text on a red circle background; its size is fixed once, from the widest
 * text it can show, so every visible count uses the same background size.
 */
package com.renrara.www.views

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.renrara.www.R
import kotlin.math.max

class BadgeView(context: Context, attr: AttributeSet?) : AppCompatTextView(context, attr) {
    private val badgePadding: Int = 10

    init {

        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
        // Uses the larger of the text's width and height, with spaces on both sides, so the badge
        // comes out close to square whatever count it shows.
        val maxWidth = measureTextMax(" 99⁺ ")
        width = maxWidth + badgePadding
        // Height gets half the padding that width gets, so the badge is slightly wider than tall:
        // a measured 30 px gives 40 by 35 px.
        height = maxWidth + badgePadding / 2
        setBackgroundResource(R.drawable.bg_red_circle)
    }

    /**
     * 文本最大宽度，统一背景大小用
     */
    private fun measureTextMax(text: String): Int {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return max(bounds.width(), bounds.height())
    }

    fun setCount(count: Int) {
        if (count <= 0) {
            // INVISIBLE rather than GONE keeps the badge's space in the parent, so neighbours do
            // not shift when the count drops to zero.
            visibility = View.INVISIBLE
        } else {
            visibility = View.VISIBLE
            // Every count above 99 shows "99⁺", the text measured for the size.
            text = if (count > 99) "99⁺" else "$count"
        }
    }
}
