// Hand-written stand-in for the Kotlin synthetics of layout activity_brand_joined_list (the plugin is gone).
package kotlinx.android.synthetic.main.activity_brand_joined_list

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.fragment.app.Fragment
import com.renrara.www.R

/**
 * Uses the same id as ivBack in activity_brand_details. The import in the calling file decides
 * which extension is used, and both find the same view.
 */
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
/**
 * Returns the live EditText, so its text is read at the time of the call.
 */
val Activity.etSearch: EditText get() = findViewById(R.id.etSearch)
val Activity.tvSearch: TextView get() = findViewById(R.id.tvSearch)
/**
 * The inflated view must be a SmartRefreshLayout or a subclass of it, or reading throws
 * ClassCastException.
 */
val Activity.smartRefresh: SmartRefreshLayout get() = findViewById(R.id.smartRefresh)
/**
 * Each read looks the list up again.
 */
val Activity.recyBrandList: RecyclerView get() = findViewById(R.id.recyBrandList)
val Activity.llError: LinearLayout get() = findViewById(R.id.llError)
val Activity.tvReload: TextView get() = findViewById(R.id.tvReload)

/**
 * Needs the fragment's view to exist; view!! throws NullPointerException otherwise.
 */
val Fragment.ivBack: ImageView get() = view!!.findViewById(R.id.ivBack)
val Fragment.etSearch: EditText get() = view!!.findViewById(R.id.etSearch)
val Fragment.tvSearch: TextView get() = view!!.findViewById(R.id.tvSearch)
val Fragment.smartRefresh: SmartRefreshLayout get() = view!!.findViewById(R.id.smartRefresh)
val Fragment.recyBrandList: RecyclerView get() = view!!.findViewById(R.id.recyBrandList)
val Fragment.llError: LinearLayout get() = view!!.findViewById(R.id.llError)
val Fragment.tvReload: TextView get() = view!!.findViewById(R.id.tvReload)
