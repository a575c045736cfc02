/*
 * Builds a strip of 16 dp letter cells: a fixed "热" entry first, then the distinct first_name
 * values of the given nodes in order. One cell at a time carries a black circle with white text.
 * setDatas rebuilds the cells and highlights the first; the select methods move the highlight by
 * child index; a tap reports the cell's index and letter to listener.
 */
package com.renrara.www.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.bean.LocationNode

class LetterLayout(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    /**
     * An insertion-ordered set, so repeated first_name values get only one cell, and indexOf
     * equals the cell's child index.
     */
    private val letters = linkedSetOf<String>()
    private var selectedIndex = 0

    var listener: OnLetterClickListener? = null

    interface OnLetterClickListener {
        fun onLetterClick(position: Int, letter: String)
    }

    /**
     * Clears the old cell before the new one is looked up. An index with no child, such as -1 from
     * selectLetter with an unknown letter, ends in the catch after the clear, with selectedIndex
     * unchanged.
     */
    fun selectIndex(index: Int) {
        try {
            val lastView = getChildAt(selectedIndex) as TextView
            lastView.setBackgroundResource(0)
            lastView.setTextColor(Color.BLACK)

            val currentView = getChildAt(index) as TextView
            currentView.setBackgroundResource(R.drawable.bg_black_circle)
            currentView.setTextColor(Color.WHITE)
            this.selectedIndex = index
        } catch (e: Exception) {
        }
    }

    fun selectLetter(letter: String) {
        selectIndex(letters.indexOf(letter))
    }

    fun selectLast() {
        selectIndex(letters.size - 1)
    }

    fun selectFirst() {
        selectIndex(0)
    }

    fun setDatas(datas: List<LocationNode>?) {
        letters.clear()
        removeAllViews()
        // Must be reset: an index left over from a longer list would make selectIndex(0) fail on
        // the missing old cell before the first cell is highlighted.
        selectedIndex = 0
        letters.add("热")
        datas?.forEach {
            letters.add(it.first_name)
        }
        val width = UiUtils.dpToPx(context, 16f)
        val height = UiUtils.dpToPx(context, 16f)
        // A single LayoutParams object is shared by every letter cell.
        LayoutParams(width, height).apply {
            gravity = Gravity.CENTER
        }.also { lp ->
            letters.forEachIndexed { index, s ->
                val letterView = TextView(context).apply {
                    text = s
                    setTextColor(Color.BLACK)
                    layoutParams = lp
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                    setOnClickListener {
                        // index comes from the set's iteration order, which is the same as the
                        // child index and the index selectIndex expects.
                        listener?.onLetterClick(index, s)

                    }
                }
                addView(letterView)
            }
        }
        selectIndex(0)
    }
}
