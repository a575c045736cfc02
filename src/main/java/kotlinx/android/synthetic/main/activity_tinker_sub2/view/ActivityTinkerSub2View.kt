// Hand-written stand-in for the Kotlin Android Extensions synthetic package of layout activity_tinker_sub2.xml
// (the plugin no longer exists): views looked up by id.
package kotlinx.android.synthetic.main.activity_tinker_sub2.view

import com.renrara.www.R

val android.view.View.btn2: android.widget.Button get() = findViewById(R.id.btn2)
