// Hand-written stand-in for the Kotlin synthetics of layout dialog_tiktok_infor (the plugin is gone).
package kotlinx.android.synthetic.main.dialog_tiktok_infor

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.renrara.www.R

/**
 * These are top-level extensions in this package. A caller that needs et_tiktok_phone from both
 * this package and activity_tik_tok_home has to import one of them under an alias.
 */
val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val Activity.tvGetCode: TextView get() = findViewById(R.id.tvGetCode)
val Activity.tvConfirm: TextView get() = findViewById(R.id.tvConfirm)
val Activity.et_tiktok_phone: EditText get() = findViewById(R.id.et_tiktok_phone)
val Activity.et_tiktok_code: EditText get() = findViewById(R.id.et_tiktok_code)

/**
 * Each Fragment read goes through view!! and a fresh lookup, so it works only while the fragment
 * has a view.
 */
val Fragment.ivClose: ImageView get() = view!!.findViewById(R.id.ivClose)
val Fragment.tvGetCode: TextView get() = view!!.findViewById(R.id.tvGetCode)
val Fragment.tvConfirm: TextView get() = view!!.findViewById(R.id.tvConfirm)
val Fragment.et_tiktok_phone: EditText get() = view!!.findViewById(R.id.et_tiktok_phone)
val Fragment.et_tiktok_code: EditText get() = view!!.findViewById(R.id.et_tiktok_code)
