// Hand-written stand-in for the Kotlin synthetics of layout fragment_mine_released_inner_fragment (the plugin is gone).
package kotlinx.android.synthetic.main.fragment_mine_released_inner_fragment.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.renrara.www.R

val View.smart_refresh_layout: SmartRefreshLayout get() = findViewById(R.id.smart_refresh_layout)
val View.recy_my_release: RecyclerView get() = findViewById(R.id.recy_my_release)
val View.network_error_page_container: LinearLayout get() = findViewById(R.id.network_error_page_container)
val View.network_error_again: TextView get() = findViewById(R.id.network_error_again)
