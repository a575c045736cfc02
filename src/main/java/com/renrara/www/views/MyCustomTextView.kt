/*
 * Draws three strings side by side, each in its own third of the view's width, on one shared row.
 * `setContent` stores the strings and invalidates, and `onDraw` then measures each one with the
 * shared Paint. A string wider than a third is cut with `breakText` and drawn from the column's
 * left edge. Otherwise it is centred in its column, so at width 300 a 40-pixel-wide string sits at
 * x = 0 + (100 - 40) / 2 = 30, 130 or 230. Text size and colour come from the MyCustomTextView
 * styleable attributes.
 */
package com.renrara.www.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.renrara.www.R

class MyCustomTextView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Shared by measuring and drawing. Bounds and breakText widths only match what is drawn
     * because both use this same paint.
     */
    private var mPaint: Paint? = Paint()
    private var leftString: String = ""
    private var rightString: String = ""
    private var middleString: String = ""

    /**
     * Fallback only, since `init` overwrites it. `getDimension` returns pixels, so the default is
     * 14 pixels, not sp.
     */
    private var textSize: Float = 14f
    private var textColor: Int = 0


    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.MyCustomTextView);

        textSize = typeArray.getDimension(R.styleable.MyCustomTextView_TextSize, 14f)
        textColor = typeArray.getColor(
            R.styleable.MyCustomTextView_TextColor,
            ContextCompat.getColor(context, R.color.black)
        )
        // The TypedArray is recycled once both attributes are read, and it must not be used after
        // this.
        typeArray.recycle()

        mPaint!!.isAntiAlias = true
        mPaint!!.color = textColor
        mPaint!!.textSize = textSize
        // LEFT alignment makes each x the left edge of the text, so the code computes centring
        // itself.
        mPaint!!.textAlign = Paint.Align.LEFT
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val height: Int = when (mode) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            // With no height constraint, the view takes a fixed 100 pixels.
            MeasureSpec.UNSPECIFIED -> 100
            // AT_MOST uses the whole allowed height, so wrap_content fills the available space
            // rather than fitting the text.
            MeasureSpec.AT_MOST -> MeasureSpec.getSize(heightMeasureSpec)
            else -> 0
        }
        this.setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //drawLeft Text
        var leftLeft: Float
        var leftTop: Float
        var leftWidth: Float

        val mLeftRect = getTextDimension(leftString)
        leftLeft = 0f
        // The baseline sits half the text-bounds height below the vertical middle, which roughly
        // centres the glyphs.
        leftTop = height / 2f + mLeftRect.height() / 2f
        // Strictly wider than a third triggers truncation. Text exactly a third wide is centred
        // with zero offset.
        if (isExceedWidth(leftString)) {
            val str = getTextExceedSize(leftString)
            if (canvas != null) {
                canvas.drawText(str, leftLeft, leftTop, mPaint!!)
            }
        } else {
            // Half of the spare space in the column, for example (100 - 40) / 2 = 30.
            leftWidth = getTextOffset(leftString) / 2
            if (canvas != null) {
                canvas.drawText(leftString, leftLeft + leftWidth, leftTop, mPaint!!)
            }
        }

        //drawMiddle Text
        val width = width / 3f
        // From here on, `width` is a local holding a third of the view's width. It hides the
        // view's own `width` and is the middle column's left edge.
        var top = height / 2f + getTextDimension(middleString).height() / 2f
        if (isExceedWidth(middleString)) {
            val str = getTextExceedSize(middleString)
            if (canvas != null) {
                canvas.drawText(str, width, top, mPaint!!)
            }
        } else {
            val offset = getTextOffset(middleString) / 2
            if (canvas != null) {
                canvas.drawText(middleString, width + offset, top, mPaint!!)
            }
        }

        // drawRight Text
        leftLeft = width * 2
        // `leftLeft` is reused as the right column's left edge, at two thirds of the width.
        leftTop = height / 2f + getTextDimension(rightString).height() / 2f

        /*
        *  if rightString is wider than a third of the view, draw it truncated
        *
        * */
        if (isExceedWidth(rightString)) {
            val str = getTextExceedSize(rightString)
            if (canvas != null) {
                canvas.drawText(str, leftLeft, leftTop, mPaint!!)
            }
        } else {
            leftWidth = getTextOffset(rightString) / 2
            if (canvas != null) {
                canvas.drawText(rightString, leftLeft + leftWidth, leftTop, mPaint!!)
            }
        }

    }

    /**
     * Only invalidates, without requesting layout, because the measured size does not depend on
     * the text.
     */
    fun setContent(leftText: String, middleText: String, rightText: String) {
        leftString = leftText
        middleString = middleText
        rightString = rightText
        this.invalidate()
    }

    private fun getTextDimension(str: String): Rect {
        val mRect = Rect()
        mPaint!!.getTextBounds(str, 0, str.length, mRect)
        val width = mRect.width()
        val height = mRect.height()
        return mRect
    }

    private fun isExceedWidth(str: String): Boolean {
        // Compares the glyph-bounds width with one column, a third of the current view width.
        return getTextDimension(str).width() > this.width / 3f
    }

    private fun getTextOffset(str: String): Float {
        return this.width / 3f - (getTextDimension(str).width())
    }

    private fun getTextExceedSize(str: String): String {
        // Counts how many leading characters fit in one column's width. The clamp keeps
        // `substring` within the string.
        var count = mPaint!!.breakText(str, true, this.width / 3f, null)
        if (count > str.length) {
            count = str.length
        }
        return str.substring(0, count)
    }
}
