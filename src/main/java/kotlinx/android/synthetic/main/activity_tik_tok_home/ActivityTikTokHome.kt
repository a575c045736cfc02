// Hand-written stand-in for the Kotlin Android Extensions synthetic package of layout activity_tik_tok_home.xml
// (the plugin no longer exists): views looked up by id.
package kotlinx.android.synthetic.main.activity_tik_tok_home

import com.renrara.www.R

/**
 * Each getter runs findViewById again on every read and caches nothing. The result is a platform
 * type assigned to a non-null type, so a read throws when the current content has no view with
 * this id, and a view of another class throws ClassCastException.
 */
val android.app.Activity.ivBack: android.widget.ImageView get() = findViewById(R.id.ivBack)
/**
 * The Fragment forms go through view!!, so they throw if read before onCreateView has returned a
 * view or after the view is destroyed.
 */
val androidx.fragment.app.Fragment.ivBack: android.widget.ImageView get() = view!!.findViewById(R.id.ivBack)
val android.app.Activity.ll_bg: android.widget.LinearLayout get() = findViewById(R.id.ll_bg)
val androidx.fragment.app.Fragment.ll_bg: android.widget.LinearLayout get() = view!!.findViewById(R.id.ll_bg)
val android.app.Activity.et_nickname: android.widget.EditText get() = findViewById(R.id.et_nickname)
val androidx.fragment.app.Fragment.et_nickname: android.widget.EditText get() = view!!.findViewById(R.id.et_nickname)
/**
 * et_tiktok_phone is also declared in the dialog_tiktok_infor package; which one a caller gets
 * depends only on the package it imports.
 */
val android.app.Activity.et_tiktok_phone: android.widget.EditText get() = findViewById(R.id.et_tiktok_phone)
val androidx.fragment.app.Fragment.et_tiktok_phone: android.widget.EditText get() = view!!.findViewById(R.id.et_tiktok_phone)
val android.app.Activity.et_message: android.widget.EditText get() = findViewById(R.id.et_message)
val androidx.fragment.app.Fragment.et_message: android.widget.EditText get() = view!!.findViewById(R.id.et_message)
/**
 * Typed TextView, so any TextView subclass at this id satisfies the cast, Button included.
 */
val android.app.Activity.btn_submit: android.widget.TextView get() = findViewById(R.id.btn_submit)
val androidx.fragment.app.Fragment.btn_submit: android.widget.TextView get() = view!!.findViewById(R.id.btn_submit)
val android.app.Activity.tvTip: android.widget.TextView get() = findViewById(R.id.tvTip)
val androidx.fragment.app.Fragment.tvTip: android.widget.TextView get() = view!!.findViewById(R.id.tvTip)
