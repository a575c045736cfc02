// Hand-written stand-in for the Kotlin synthetics of layout dialog_tiktok_infor (the plugin is gone).
package kotlinx.android.synthetic.main.dialog_tiktok_infor.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.renrara.www.R

val View.ivClose: ImageView get() = findViewById(R.id.ivClose)
val View.tvGetCode: TextView get() = findViewById(R.id.tvGetCode)
val View.tvConfirm: TextView get() = findViewById(R.id.tvConfirm)
val View.et_tiktok_phone: EditText get() = findViewById(R.id.et_tiktok_phone)
val View.et_tiktok_code: EditText get() = findViewById(R.id.et_tiktok_code)
