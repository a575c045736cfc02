/*
 * Places children in rows from left to right, starting a new row when the next child plus its end
 * margin would pass the width, and reports taps by child index through listener. onMeasure walks
 * the children once to total the row heights when the height is not exact; onLayout repeats the
 * same wrapping walk to place each child and attach its click handler. Each setDatas variant
 * clears the stored data and the views, then adds one styled TextView per item: an icon menu cell,
 * an orange tag label or a fixed-size location cell. A child whose measuring or placing throws is
 * skipped silently by the catch blocks.
 */
package com.renrara.www.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.CommonUtils
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.bean.LocationNode
import com.renrara.www.bean.MenuItem
import image.ImageLoader
import kotlin.math.max

class FlowLayout(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {
    /**
     * Holds the items from setDatas in child order, so the index passed to onItemClick can be used
     * to look up the tapped item.
     */
    var lists: ArrayList<MenuItem> = arrayListOf()
    private val labels = ArrayList<String>()
    private var nodes = ArrayList<LocationNode>()

    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position : Int)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var dynamicWidth = 0
        var dynamicHeight = 0
        // 上一个子 View 的底部位置
        var lineBottom = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            try {
                val child = getChildAt(i)
                val childLp = child.layoutParams as MarginLayoutParams
                measureChild(
                    child,
                    MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    measuredHeight
                );
                // Example at width 300, with children 100 wide and marginEnd 10: the first two go
                // at x 0 and 110; the third needs 100 + 220 + 10 = 330 > 300, so it wraps to x 0.
                if (child.measuredWidth + dynamicWidth + childLp.marginEnd > width) {
                    // 换行
                    dynamicWidth = 0
                    // The wrapping child's own bottomMargin sets the gap above it, so the new
                    // row's top is the previous child's bottom plus that margin.
                    dynamicHeight = lineBottom + childLp.bottomMargin;
                    lineBottom = dynamicHeight + child.measuredHeight
                    child.layout(
                        dynamicWidth,
                        dynamicHeight,
                        dynamicWidth + child.measuredWidth,
                        lineBottom
                    )
                } else {
                    lineBottom = dynamicHeight + child.measuredHeight
                }
                child.layout(
                    dynamicWidth,
                    dynamicHeight,
                    dynamicWidth + child.measuredWidth,
                    lineBottom
                )
                // The end margin counts toward the next child's x but not toward this child's own
                // box; a leftMargin, as set by setDatas2, is never read here.
                dynamicWidth = dynamicWidth + child.measuredWidth + childLp.marginEnd
                // Handlers are attached again on every layout pass, so a child is only clickable
                // after its first layout; the tap fires only when CommonUtils.isClickAllowed()
                // returns true.
                child.setOnClickListener {
                    if (CommonUtils.isClickAllowed()) {
                        listener?.onItemClick(i)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val paddingRight = 0
        val paddingTop = 0

        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingRight

        var sizeHeight = 0
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)

        var dynamicWidth = 0
        var dynamicHeight = 0
        val childCount: Int = childCount
        // Rows are totalled only when the parent leaves the height open; with an exact height the
        // size given is used and the children are not measured here.
        if (modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED) {
            for (i in 0 until childCount) {
                try {
                    val child = getChildAt(i)
                    val childLp: MarginLayoutParams = child.layoutParams as MarginLayoutParams

                    measureChild(
                        child,
                        MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.EXACTLY),
                        measuredHeight
                    )
                    // Uses the same wrap test as onLayout, so the rows counted here match the rows
                    // placed later.
                    if (child.measuredWidth + dynamicWidth + childLp.marginEnd > sizeWidth) {
                        // 换行
                        dynamicWidth = child.measuredWidth + childLp.marginEnd
                        // A new row adds its first child's height plus bottom margin; 50-px rows
                        // of 40-px children with 10-px margins give totals of 50, 100 and 150.
                        dynamicHeight = dynamicHeight + child.measuredHeight + childLp.bottomMargin
                    } else {
                        dynamicWidth = dynamicWidth + child.measuredWidth + childLp.marginEnd
                        // Compares against the running total, not against the current row, so a
                        // later row grows the total only when one of its children alone is taller
                        // than every row so far.
                        dynamicHeight = max(
                            child.measuredHeight + childLp.bottomMargin,
                            dynamicHeight
                        )
                    }
                } catch (e: Exception) {
                }
            }
            sizeHeight = dynamicHeight

        } else if (modeHeight == MeasureSpec.EXACTLY) {
            sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingTop
        }
        setMeasuredDimension(sizeWidth, sizeHeight)
    }

    /**
     * Items go into lists before the views are rebuilt, so each child index matches its MenuItem.
     */
    fun setDatas(datas: List<MenuItem>) {
        this.lists.clear()
        this.lists.addAll(datas)
        removeAllViews()
        for (i in datas.indices) {
            val view = TextView(context).also {
                it.text = datas[i].text.toString()
                it.setPadding(0, 0, 0, UiUtils.dpToPx(context, 20f))
                val width = UiUtils.getScreenWidth(context) - UiUtils.dpToPx(context, 20f)
                // Cells are a sixth of the screen width minus 20 dp, so six fit per row. addView
                // swaps these plain params for FrameLayout params with zero margins, so layout
                // reads no margins.
                it.layoutParams = ViewGroup.LayoutParams(width / 6, ViewGroup.LayoutParams.WRAP_CONTENT)
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                it.gravity = Gravity.CENTER
                ImageLoader.showIcon(it, datas[i].icon_enable)
                it.setTextColor(Color.BLACK)
                it.setCompoundDrawablePadding(10)
            }
            addView(view)
        }
    }

    fun setDatas1(datas: List<String>) {
        labels.clear()
        labels.addAll(datas)
        removeAllViews()
        for (i in datas.indices) {
            val view = TextView(context).also {
                it.text = datas[i].toString()
                it.setPadding(
                    UiUtils.dpToPx(context, 6.5f),
                    UiUtils.dpToPx(context, 3f),
                    UiUtils.dpToPx(context, 6.5f),
                    UiUtils.dpToPx(context, 3f)
                )
                // WRAP_CONTENT labels with 10 dp end and bottom margins; their widths vary, so the
                // row breaks depend on the text length.
                it.layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = UiUtils.dpToPx(context, 10f)
                    bottomMargin = UiUtils.dpToPx(context, 10f)
                }
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                it.gravity = Gravity.CENTER
                it.setBackgroundResource(R.drawable.bg_lable_low_orange)
                it.setTextColor(ContextCompat.getColor(context, R.color.colorFF6))
                it.setCompoundDrawablePadding(10)
            }
            addView(view)
        }
    }

    fun setDatas2(datas: List<LocationNode>) {
        this.nodes.clear()
        this.nodes.addAll(datas)
        this.removeAllViews()
        for (i in datas.indices) {
            val view = TextView(context).also {
                // Every location cell gets this same view id.
                it.id = R.id.tvId
                it.gravity = Gravity.CENTER
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                it.setTextColor(Color.BLACK)
                it.setBackgroundResource(R.drawable.broder_gray3)
                // A quarter of the screen width minus 60 dp; four cells plus their 10 dp end
                // margins take the screen width minus 20 dp. At 1080 px and density 3 that is 225
                // + 30 px per cell, or 1020 px per row.
                val width =
                    (UiUtils.getScreenWidth(context) - UiUtils.dpToPx(context, 60f)) / 4
                val height = UiUtils.dpToPx(context, 37f)
                it.layoutParams = LayoutParams(width, height).also {
                    it.leftMargin = UiUtils.dpToPx(context, 10f)
                    it.marginEnd = UiUtils.dpToPx(context, 10f)
                    it.bottomMargin = UiUtils.dpToPx(context, 10f)
                }
                it.text = datas[i].text
            }
            addView(view)
        }
    }
}
