/*
 * Draws a rounded gray track, a rounded fill in the app's main colour whose width is progress
 * percent of the view width, and white percent text near the fill's right end. setProgress stores
 * the value without clamping and requests a redraw.
 */
package com.renrara.www.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util.UiUtils
import com.renrara.www.R

class MyProgressBar(context: Context?, attr: AttributeSet?) : View(context, attr) {
    private val paint = Paint()
    private var progress: Int = 0
    init {
        paint.isAntiAlias = true
    }

    private fun measureTextHeight(text: String, paint: Paint): Int {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.height()
    }

    private fun measureTextWidth(text: String, paint: Paint): Int {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.width()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width * 1f
        val h = height * 1f
        val x = UiUtils.dpToPx(context,20f) * 1f
        paint.color = context.getColor(R.color.bg_bt_confirm_gray)
        canvas.drawRoundRect(RectF(0f, 0f, w, h), x, x, paint)
        paint.color = context.getColor(R.color.appMain)
        // With progress 40 on a 500 px view the fill is 200 px; values below 0 or above 100 are
        // used as given.
        val progressW = (progress / 100f) * width
        canvas.drawRoundRect(RectF(0f, 0f, progressW, h), x, x, paint)
        paint.color = Color.WHITE
        // 32 is in raw pixels, so the text does not scale with screen density.
        paint.textSize = 32f
        val text = "$progress%"
        val tw = measureTextWidth(text, paint)
        val th = measureTextHeight(text, paint)

        // The text starts 1.5 text widths left of the fill's end, so it ends half a width inside
        // the fill. Its baseline sits half the text height below the middle, which roughly centres
        // it vertically.
        canvas.drawText(text,progressW - tw*1.5f,height/2f+th/2, paint)
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }
}
