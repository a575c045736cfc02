/*
 * Draws a light gray arc along the top of its bounds, then a white filled circle centred in the
 * view, then an icon bitmap 3 dp in from the top-left corner. Each step runs on every draw, and
 * each layer is painted over the one before it.
 */
package com.renrara.www.views

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util.UiUtils
import com.renrara.www.R

class HumpLayout (context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    private val paint = Paint()

    init {
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = Color.parseColor("#EEEEEE")
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = UiUtils.dpToPx(context,1f)*1f
        // Starting at -30° and sweeping -120° runs counterclockwise from upper right to upper
        // left, so only the top 120° of the oval's outline is stroked.
        canvas.drawArc(RectF(0f,0f,width*1f,height*1f),-30f,-120f,false,paint)
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        // The radius is half the width, so the circle spans the full width and fits inside the
        // view only when the height is at least the width.
        canvas.drawCircle(width/2f,height/2f,width/2f,paint)
        val lastArr = BitmapFactory.decodeResource(context.resources, R.mipmap.icon_kefu)
        canvas.drawBitmap(lastArr, UiUtils.dpToPx(context,3f)*1f, UiUtils.dpToPx(context,3f)*1f, null)
    }

}
