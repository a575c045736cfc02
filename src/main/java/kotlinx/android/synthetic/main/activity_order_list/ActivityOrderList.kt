// Hand-written stand-in for the kotlin-android-extensions synthetic accessors of layout activity_order_list
// (the plugin is gone). Property names as the callers use them; ids as the layout declares them.
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_order_list

import android.app.Activity
import androidx.fragment.app.Fragment
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * button_back finds R.id.header_icon. Call sites use the property name and the layout uses only
 * the id, so a renamed id must be changed here and not at the callers.
 */
val Activity.button_back: ImageView get() = findViewById(R.id.header_icon)
val Activity.text_title: TextView get() = findViewById(R.id.title_text)
/**
 * Named as a button but typed EditText, so reading it works only while the view with id
 * button_search really is an EditText.
 */
val Activity.button_search: EditText get() = findViewById(R.id.button_search)
val Activity.button_industry: TextView get() = findViewById(R.id.filter_industry)
/**
 * button_area finds filter_region, while the other filter properties keep the word that follows
 * filter_ in their ids.
 */
val Activity.button_area: TextView get() = findViewById(R.id.filter_region)
val Activity.button_acreage: TextView get() = findViewById(R.id.filter_acreage)
val Activity.button_rent: TextView get() = findViewById(R.id.filter_rent)
val Activity.button_sort: TextView get() = findViewById(R.id.filter_sort)
/**
 * refresh_layout, order_list, layout_empty and button_retry match their ids one to one.
 */
val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
val Activity.order_list: RecyclerView get() = findViewById(R.id.order_list)
val Activity.layout_empty: LinearLayout get() = findViewById(R.id.layout_empty)
val Activity.button_retry: TextView get() = findViewById(R.id.button_retry)

/**
 * The Fragment versions map the same names to the same ids but search the fragment's root. view!!
 * throws NullPointerException when the fragment has no view.
 */
val Fragment.button_back: ImageView get() = view!!.findViewById(R.id.header_icon)
val Fragment.text_title: TextView get() = view!!.findViewById(R.id.title_text)
val Fragment.button_search: EditText get() = view!!.findViewById(R.id.button_search)
val Fragment.button_industry: TextView get() = view!!.findViewById(R.id.filter_industry)
val Fragment.button_area: TextView get() = view!!.findViewById(R.id.filter_region)
val Fragment.button_acreage: TextView get() = view!!.findViewById(R.id.filter_acreage)
val Fragment.button_rent: TextView get() = view!!.findViewById(R.id.filter_rent)
val Fragment.button_sort: TextView get() = view!!.findViewById(R.id.filter_sort)
val Fragment.refresh_layout: SmartRefreshLayout get() = view!!.findViewById(R.id.refresh_layout)
val Fragment.order_list: RecyclerView get() = view!!.findViewById(R.id.order_list)
val Fragment.layout_empty: LinearLayout get() = view!!.findViewById(R.id.layout_empty)
val Fragment.button_retry: TextView get() = view!!.findViewById(R.id.button_retry)
