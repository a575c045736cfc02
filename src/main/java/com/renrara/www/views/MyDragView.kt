/*
 * An image view that follows the finger once a move passes 5 px. On release it snaps to the left
 * or right screen edge and keeps its last vertical position. A tap without a drag reports
 * onDragClick. onTouchEvent records the down point, moves the view during the drag, snaps it on up
 * or cancel, and always passes the event to the superclass so click handling still runs.
 */
package com.renrara.www.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.util.UiUtils
import kotlin.math.abs

class MyDragView(context: Context, attr: AttributeSet?) : AppCompatImageView(context, attr),View.OnClickListener {

    private var dragX = 0f
    private var dragY = 0f
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var dragging = false
    var listener: OnDragClickListener? = null
    init {
        setOnClickListener(this)
    }
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 手指第一次按下
                dragging = false
                touchDownX = event.rawX
                touchDownY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // 手指移动中
                if (abs(event.rawX - touchDownX) > 5 || abs(event.rawY - touchDownY) > 5) {
                    dragging = true
                    val parent = this.parent as ViewGroup
                    // The view follows only while the finger's raw y is between half the view
                    // height and the parent height minus half the view height; outside that band
                    // it stays put.
                    if (!(event.rawY < (this@MyDragView.height / 2) || event.rawY > (parent.height - this.height / 2))) {
                        // Centres the view on the finger using half its width on both axes. Raw
                        // screen coordinates are written into parent-relative x and y, so the two
                        // line up only when the parent starts at the screen origin.
                        dragX = event.rawX - this@MyDragView.width / 2
                        dragY = event.rawY - this@MyDragView.width / 2
                        x = dragX
                        y = dragY
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL-> {
                // 手指离开屏幕
                if (dragging) {
                    // 拖动代码实现
                    val targetX = if(dragX > UiUtils.getScreenWidth(context)/2){
                        UiUtils.getScreenWidth(context) - this@MyDragView.width.toFloat()
                    }else{
                        0f
                    }
                    x = targetX
                    y = dragY
                }
            }
        }

        return super.onTouchEvent(event)
    }

    override fun onClick(v: View?) {
        // The superclass fires the click on ACTION_UP while dragging is still true, so the click
        // that ends a drag is dropped; the flag resets only on the next ACTION_DOWN.
        if(!dragging) listener?.onDragClick()
    }

    interface OnDragClickListener{
        fun onDragClick()
    }

}
