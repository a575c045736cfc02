// Hand-written stand-in for the Kotlin synthetics of layout activity_my_history (the plugin is gone).
package kotlinx.android.synthetic.main.activity_my_history

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import com.renrara.www.R

/**
 * Each read looks the id up again in the activity's content views and casts the result to the
 * declared type.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.btn_delete: TextView get() = findViewById(R.id.btn_delete)
val Activity.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)
/**
 * Returns the plain ViewPager type, so methods that exist only on a subclass need a cast at the
 * call site.
 */
val Activity.pager: ViewPager get() = findViewById(R.id.pager)

/**
 * The Fragment versions need a non-null view, i.e. they work only between onCreateView and
 * onDestroyView.
 */
val Fragment.iv_back: ImageView get() = view!!.findViewById(R.id.iv_back)
val Fragment.btn_delete: TextView get() = view!!.findViewById(R.id.btn_delete)
val Fragment.tab_layout: TabLayout get() = view!!.findViewById(R.id.tab_layout)
val Fragment.pager: ViewPager get() = view!!.findViewById(R.id.pager)
