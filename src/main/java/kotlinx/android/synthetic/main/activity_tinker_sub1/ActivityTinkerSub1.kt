// Hand-written stand-in for the Kotlin Android Extensions synthetic package of layout activity_tinker_sub1.xml
// (the plugin no longer exists): views looked up by id.
package kotlinx.android.synthetic.main.activity_tinker_sub1

import com.renrara.www.R

val android.app.Activity.btn: android.widget.Button get() = findViewById(R.id.btn)
val androidx.fragment.app.Fragment.btn: android.widget.Button get() = view!!.findViewById(R.id.btn)
