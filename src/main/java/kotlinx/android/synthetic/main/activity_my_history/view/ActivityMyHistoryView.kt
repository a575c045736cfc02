// Hand-written stand-in for the Kotlin synthetics of layout activity_my_history (the plugin is gone).
package kotlinx.android.synthetic.main.activity_my_history.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R

val View.iv_back: ImageView get() = findViewById(R.id.iv_back)
val View.btn_delete: TextView get() = findViewById(R.id.btn_delete)
val View.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)
val View.pager: ViewPager get() = findViewById(R.id.pager)
