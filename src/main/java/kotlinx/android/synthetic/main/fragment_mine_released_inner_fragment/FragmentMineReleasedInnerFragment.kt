// Hand-written stand-in for the Kotlin synthetics of layout fragment_mine_released_inner_fragment (the plugin is gone).
package kotlinx.android.synthetic.main.fragment_mine_released_inner_fragment

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.fragment.app.Fragment
import com.renrara.www.R

/**
 * The found view is cast to the SmartRefreshLayout library class, so the id must belong to that
 * class or a subclass.
 */
val Activity.smart_refresh_layout: SmartRefreshLayout get() = findViewById(R.id.smart_refresh_layout)
val Activity.recy_my_release: RecyclerView get() = findViewById(R.id.recy_my_release)
/**
 * findViewById also finds hidden views, so the error container and its retry text resolve whether
 * or not they are currently shown.
 */
val Activity.network_error_page_container: LinearLayout get() = findViewById(R.id.network_error_page_container)
val Activity.network_error_again: TextView get() = findViewById(R.id.network_error_again)

/**
 * Fragment forms throw through view!! when the fragment has no view, for example after
 * onDestroyView.
 */
val Fragment.smart_refresh_layout: SmartRefreshLayout get() = view!!.findViewById(R.id.smart_refresh_layout)
val Fragment.recy_my_release: RecyclerView get() = view!!.findViewById(R.id.recy_my_release)
val Fragment.network_error_page_container: LinearLayout get() = view!!.findViewById(R.id.network_error_page_container)
val Fragment.network_error_again: TextView get() = view!!.findViewById(R.id.network_error_again)
