/*
 * Sets itself up in init as a centered, letter-spaced numeric field capped at six characters. A
 * text watcher passes the whole text to the one listener set through setListener whenever an edit
 * leaves exactly six characters.
 */
package com.renrara.www.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText

/**
 * 短信验证码输入框：只收数字，满 6 位时回调 onComplete。
 */
class PhoneCodeView(context: Context, attr: AttributeSet?) : AppCompatEditText(context, attr) {

    private val codeLength = 6
    private var listener: CompleteListener? = null

    interface CompleteListener {
        fun onComplete(content: String)
    }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // Longer input, such as a pasted code, is cut to six characters, and that cut text then
        // triggers completion.
        filters = arrayOf(InputFilter.LengthFilter(codeLength))
        gravity = Gravity.CENTER
        letterSpacing = 0.8f
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == codeLength) {
                    // Fires again on any later edit that keeps six characters, e.g. replacing one
                    // digit of a full code.
                    listener?.onComplete(s.toString())
                }
            }
        })
    }

    fun setListener(l: CompleteListener) {
        listener = l
    }

    fun clearCode() {
        setText("")
    }
}
