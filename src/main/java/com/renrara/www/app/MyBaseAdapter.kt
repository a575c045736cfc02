/*
 * Generic RecyclerView adapter: every row inflates the same layoutId, and binding hands
 * datas[position], its position and the holder to the subclass's convert. The item count is read
 * from datas.size, so changes to datas must be followed by the matching notify call.
 */
package com.renrara.www.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class MyBaseAdapter<T>(
    val datas: ArrayList<T>,
    private val layoutId: Int
) : RecyclerView.Adapter<MyBaseAdapter.BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(datas[position], position, holder)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    abstract fun convert(bindingData: T, position: Int, holder: BaseViewHolder)

    open class BaseViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

        fun <T : View> getView(viewId: Int): T {
            // Searches the view tree on every call with no caching, so repeated lookups in convert
            // repeat the search.
            return v.findViewById(viewId)
        }
    }
}
