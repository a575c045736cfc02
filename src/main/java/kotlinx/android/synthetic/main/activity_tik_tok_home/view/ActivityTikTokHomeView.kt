// Hand-written stand-in for the Kotlin Android Extensions synthetic package of layout activity_tik_tok_home.xml
// (the plugin no longer exists): views looked up by id.
package kotlinx.android.synthetic.main.activity_tik_tok_home.view

import com.renrara.www.R

val android.view.View.ivBack: android.widget.ImageView get() = findViewById(R.id.ivBack)
val android.view.View.ll_bg: android.widget.LinearLayout get() = findViewById(R.id.ll_bg)
val android.view.View.et_nickname: android.widget.EditText get() = findViewById(R.id.et_nickname)
val android.view.View.et_tiktok_phone: android.widget.EditText get() = findViewById(R.id.et_tiktok_phone)
val android.view.View.et_message: android.widget.EditText get() = findViewById(R.id.et_message)
val android.view.View.btn_submit: android.widget.TextView get() = findViewById(R.id.btn_submit)
val android.view.View.tvTip: android.widget.TextView get() = findViewById(R.id.tvTip)
