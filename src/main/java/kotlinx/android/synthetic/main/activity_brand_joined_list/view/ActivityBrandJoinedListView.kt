// Hand-written stand-in for the Kotlin synthetics of layout activity_brand_joined_list (the plugin is gone).
package kotlinx.android.synthetic.main.activity_brand_joined_list.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.renrara.www.R

val View.ivBack: ImageView get() = findViewById(R.id.ivBack)
val View.etSearch: EditText get() = findViewById(R.id.etSearch)
val View.tvSearch: TextView get() = findViewById(R.id.tvSearch)
val View.smartRefresh: SmartRefreshLayout get() = findViewById(R.id.smartRefresh)
val View.recyBrandList: RecyclerView get() = findViewById(R.id.recyBrandList)
val View.llError: LinearLayout get() = findViewById(R.id.llError)
val View.tvReload: TextView get() = findViewById(R.id.tvReload)
