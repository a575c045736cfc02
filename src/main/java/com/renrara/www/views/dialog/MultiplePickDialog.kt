/*
 * Shows a bottom-anchored picker with two linked lists: choosing a row in the top-level list fills
 * the sub-level list, and confirm passes the chosen pair to a callback. The `types` value picks
 * the data source: "0" fetches industry children per top item, "1" fetches place children per top
 * item, and "2" loads one nested list and takes each item's children directly. Both adapters and
 * the confirm button share topSelectPosition and subSelectPosition, which are indexes into the
 * adapters' current lists. A comma-separated selectedIds string (top id, then sub id) preselects
 * and scrolls to matching rows when data arrives.
 */
package com.renrara.www.views.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.bean.MenuItem
import com.renrara.www.bean.http.HttpRespMenuData

import config.AppConfig
import app.constants.ResourceIds
import app.util.PrefsStore
import app.util.ToastUtils
import app.util.UiUtils

class MultiplePickDialog: MyBaseDialog {

    /**
     * Caches found views by id; only successful lookups are stored, and the map is emptied when
     * the view is destroyed.
     */
    val viewCache = mutableMapOf<Int, View>()

    private lateinit var pickViewModel: PickDialogViewModel
    private var topAdapter: MenuItemListAdapter? = null
    private var subAdapter: MenuItemListAdapter? = null

    /**
     * Compared only against "0", "1" and "2"; any other value leaves both lists empty and the
     * title unset.
     */
    private var types: String = ""//0代表二级行业，1代表区域，2代表城市
    /**
     * Both positions are list indexes, not ids. They drive the highlight colour and are read on
     * confirm, so they must stay valid for the lists currently shown.
     */
    private var topSelectPosition = 0
    private var subSelectPosition = 0

    /**
     * Expected form is "topId,subId"; code reads part 0 for the top list and part 1 for the sub
     * list.
     */
    private var selectedIds = ""//传进来的id

    /**
     * Only the no-argument constructor leaves this unset, which is why both buttons check
     * isInitialized.
     */
    private lateinit var listener: (MenuItem?, MenuItem?) -> Unit

    // 构造函数
    constructor() {
        types = ""
        selectedIds = ""
    }

    constructor(types: String, listener: (MenuItem?, MenuItem?) -> Unit) {
        this.types = types
        this.listener = listener
        selectedIds = ""
    }

    constructor(types: String, idString: String, listener: (MenuItem?, MenuItem?) -> Unit) {
        this.types = types
        this.listener = listener
        this.selectedIds = idString

        // With no ids given, type "1" builds them from the stored preference plus a trailing
        // comma: a stored "12" gives "12,", which splits into ["12", ""]. The top row matches, and
        // the empty sub id matches nothing.
        if (selectedIds.isEmpty()) {
            when (types){
                "0" -> {
                    selectedIds = ""
                }
                "1" -> {
                    selectedIds =  PrefsStore.getPref(AppConfig.AppSettings.cityIdKey(), "").toString() + ","
                }
            }
        }

        println("多选传进来id-->$idString-->$selectedIds")
    }

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext()).inflate(R.layout.dialog_select_industry, null)
    }

    override fun initViews() {
        // Scoped to this dialog, so the view model lives as long as the dialog does.
        pickViewModel = ViewModelProvider(this).get(PickDialogViewModel::class.java)

        // 设置确定和重置按钮点击事件
        (findChildView(ResourceIds.tvConfirm) as TextView).setOnClickListener {
            // A recreated dialog has no listener and just closes. An empty list, or an adapter not
            // yet created, throws here. The catch shows a toast and keeps the dialog open.
            if (!::listener.isInitialized) return@setOnClickListener dismiss()
            try {
                // After a new top row is clicked, subSelectPosition is 0. For industries that is
                // the prepended entry, so the callback gets (top, null).
                val topItem = topAdapter!!.getItems()[topSelectPosition]
                val subItem = subAdapter!!.getItems()[subSelectPosition]
                // Matched by label text: loadIndustries inserts an item with this label at index
                // 0, so picking it reports only the top item.
                if (subItem.getText() == "不限") {
                    listener.invoke(topItem, null)
                } else {
                    listener.invoke(topItem, subItem)
                }
            } catch (e: Exception) { // 捕获所有异常
                ToastUtils.showShort(requireContext(), "请选择其它!")
                return@setOnClickListener
            }
            dismiss()
        }

        (findChildView(ResourceIds.tvReset) as TextView).setOnClickListener {
            // Reset reports (null, null) and closes, even when nothing was selected.
            if (::listener.isInitialized) listener.invoke(null, null)
            dismiss()
        }

        // 初始化 RecyclerView
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the drawable is missing, the default divider stays. Both lists share this one
        // decoration instance.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.recyclerview_divider_thin_full_width)
        drawable?.let { decoration.setDrawable(it) }

        (findChildView(ResourceIds.rvSub) as RecyclerView).visibility = View.VISIBLE
        (findChildView(ResourceIds.rvTop) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        // The second argument marks the list role: 1 is the top list, 2 the sub list.
        // onBindViewHolder uses it for click handling and highlighting.
        topAdapter = MenuItemListAdapter(arrayListOf(), 1)
        (findChildView(ResourceIds.rvTop) as RecyclerView).adapter = topAdapter
        (findChildView(ResourceIds.rvTop) as RecyclerView).addItemDecoration(decoration)

        (findChildView(ResourceIds.rvSub) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        subAdapter = MenuItemListAdapter(arrayListOf(), 2)
        (findChildView(ResourceIds.rvSub) as RecyclerView).adapter = subAdapter
        (findChildView(ResourceIds.rvSub) as RecyclerView).addItemDecoration(decoration)

        // Each branch sets the title and starts the first load. Rows appear only once the observed
        // response delivers data.
        if (types == "0") {
            (findChildView(ResourceIds.tvTitle) as TextView).text = "行业"
            loadIndustries("0", true)
        } else if(types == "1"){
            (findChildView(ResourceIds.tvTitle) as TextView).text = "区域"
            loadChildren("0", true)
        }else if(types == "2"){
            (findChildView(ResourceIds.tvTitle) as TextView).text = "城市"
            loadCities()
        }
    }

    private fun loadCities() {
        // One request returns the whole tree. The first top item's children fill the sub list and
        // both positions stay 0, so the first rows are highlighted. selectedIds is never consulted
        // here. A code other than 200 shows the server message.
        pickViewModel.loadRegions().observe(this) { response ->
            if (response.code == 200) {
                response.getData()?.let {cities->
                    cities.list?.let { list ->
                        topAdapter?.replaceData(list)

                        if (list.size > 0) {
                            subAdapter?.replaceData(list[0].children ?: ArrayList())
                        }
                    }
                }
            } else {
                ToastUtils.showShort(requireContext(), response.msg)
            }
        }
    }

    /**
     * Serves both levels: id "0" fills the top list, and any other id fills the sub list.
     * hasSelect tells the child branch to apply the second selected id.
     */
    private fun loadIndustries(industryId: String, hasSelect: Boolean = false) {
        pickViewModel.loadIndustryChildren(industryId).observe(this) { response ->
            // 先判断是否是顶级数据回调（'0' 代表获取顶级数据）
            if (industryId == "0") {
                // Unlike loadCities, no response code is checked; a missing data or list simply
                // leaves the top list unchanged.
                response.getData()?.let { info ->
                    info.list?.let { industries ->
                        topAdapter?.replaceData(industries)

                        try {
                            // With no selection, the first industry's children are loaded (an
                            // empty list throws and is logged). Otherwise every top row whose id
                            // equals the first part is selected and its children are requested
                            // with preselection.
                            if (selectedIds.isEmpty()) {
                                loadIndustries(industries[0].id.toString(), false)
                            } else {
                                // For "5,7" this is "5". An empty second part still splits into
                                // two entries.
                                val query = selectedIds.split(",")[0]
                                topAdapter?.getItems()?.forEachIndexed { index, industry ->
                                    if (query == industry.id.toString()) {
                                        topSelectPosition = index
                                        (findChildView(ResourceIds.rvTop) as RecyclerView).smoothScrollToPosition(index)
                                        loadIndustries(industry.id.toString(), hasSelect = true)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            println("多选切割行业异常->$e")
                        }
                    }
                }
            } else {
                response.getData()?.let { industries ->
                    // 非顶级数据的处理
                    industries.list?.let{

                        (it as ArrayList<MenuItem>).add(0, MenuItem(-1, "不限", 0, "", "", "", "").apply { setSelected(true) })

                        subAdapter?.replaceData(it)
                    }
                }
                // For "5,7" this moves subSelectPosition to the row with id 7. Without a second
                // part the index throws, and the empty catch leaves the position unchanged.
                if (hasSelect) {
                    try {
                        val query = selectedIds.split(",")[1]
                        subAdapter?.getItems()?.forEachIndexed { index, industry ->
                            if (query == industry.id.toString()) {
                                subSelectPosition = index
                                (findChildView(ResourceIds.rvSub) as RecyclerView).smoothScrollToPosition(index)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Same two-level pattern for places, except no placeholder row is inserted, so index 0 of the
     * sub list is a real child.
     */
    private fun loadChildren(cityParentId: String, hasSelect: Boolean = false) {
        pickViewModel.loadCityChildren(cityParentId).observe(this) { response ->
            // 判断是否是顶级数据回调（0 代表获取顶级城市）
            if (cityParentId == "0") {
                response.getData()?.let { info ->
                    info.list?.let { cities ->
                        topAdapter?.replaceData(cities)

                        try {
                            // Needs at least two parts: with one part, query[1] in the log line
                            // throws, and the catch skips preselection entirely.
                            val query = selectedIds.split(",")
                            println("多选地区切割-->${query[0]}:${query[1]}")
                            val cityId = query[0]
                            topAdapter?.getItems()?.forEachIndexed { index, city ->
                                if (cityId == city.id.toString()) {
                                    topSelectPosition = index
                                    (findChildView(ResourceIds.rvTop) as RecyclerView).smoothScrollToPosition(index)
                                    loadChildren(city.id.toString(), hasSelect = true)
                                }
                            }
                        } catch (e: Exception) {
                            println("多选切割市地区异常->$e")
                        }
                    }
                }
            } else {
                // 非顶级数据处理，获取子地区等信息
                response.getData()?.let { regions ->
                    regions.list?.let{
                        subAdapter?.replaceData(it)
                        if (hasSelect) {
                            try {
                                // For "12,34", the sub row with id 34 becomes selected. A trailing
                                // empty part, as built in the constructor, matches no row.
                                val subId = selectedIds.split(",")[1]
                                subAdapter?.getItems()?.forEachIndexed { index, region ->
                                    if (subId == region.id.toString()) {
                                        subSelectPosition = index
                                        (findChildView(ResourceIds.rvSub) as RecyclerView).smoothScrollToPosition(index)
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * The adapter keeps one list object for its whole life and replaces its contents in place, so
     * references from getItems stay current.
     */
    inner class MenuItemListAdapter(private var items: ArrayList<MenuItem>, private val viewType: Int) : RecyclerView.Adapter<MenuItemListAdapter.MenuItemHolder>() {
        /**
         * This viewType parameter is RecyclerView's item type, not the constructor's list role.
         * Each row is a centred TextView with id tvId inside a 41dp-high FrameLayout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemHolder {
            val textView = TextView(requireContext()).apply {
                id=R.id.tvId
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f) // 调整字体大小为 15sp
            }
            val container = FrameLayout(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UiUtils.dpToPx(requireContext(),41f)

                )
                addView(textView)
            }

            return MenuItemHolder(container)
        }

        override fun onBindViewHolder(holder: MenuItemHolder, position: Int) {
            val item = items[position]
            item?.let {
                holder.getTextView().text = item.getText()
                // A top-row click reloads the sub list, records the new top index and resets the
                // sub index to 0. A sub-row click only records its index.
                holder.getTextView().setOnClickListener {
                    if (viewType == 1) {
                        if (types == "0") {
                            loadIndustries(item.id.toString())
                        } else if(types == "1"){
                            loadChildren(item.id.toString(), false)
                        }else if(types == "2"){
                            // Uses the position captured at bind time, while the index recorded
                            // below uses adapterPosition.
                            subAdapter?.replaceData(items[position].children?: ArrayList())
                        }

                        topSelectPosition = holder.adapterPosition
                        subSelectPosition = 0// 切换父条目时，重置子条目索引

                        (findChildView(ResourceIds.rvSub) as RecyclerView).smoothScrollToPosition(0)
                    } else {
                        subSelectPosition = holder.adapterPosition
                    }
                    // Only this adapter is redrawn here. The other list gets its highlight
                    // refreshed when replaceData runs after its data arrives; for type "2" that
                    // happens immediately.
                    notifyDataSetChanged()
                }

                // 选中状态显示
                if (viewType == 1) {
                    // The row at the stored position gets the app main colour; every other row is
                    // black.
                    holder.getTextView().setTextColor(if (topSelectPosition == position) ContextCompat.getColor(requireContext(), R.color.appMain) else ContextCompat.getColor(requireContext(), R.color.black))
                } else {
                    holder.getTextView().setTextColor(if (subSelectPosition == position) ContextCompat.getColor(requireContext(), R.color.appMain) else ContextCompat.getColor(requireContext(), R.color.black))
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Returns the backing list itself, so callers can read positions against exactly what is
         * displayed.
         */
        fun getItems(): ArrayList<MenuItem> {
            return items
        }

        /**
         * Clears and refills the same list, then redraws every row; positions are not reset here.
         */
        fun replaceData(menuData: List<MenuItem>) {
            items.clear()
            items.addAll(menuData)
            notifyDataSetChanged()
        }

        inner class MenuItemHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val textView: TextView = view.findViewById(R.id.tvId)
            fun getTextView(): TextView {
                return textView
            }
        }

    }

    /**
     * Dropping cached views means a recreated view is looked up afresh instead of reusing views
     * from a destroyed layout.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object {


        /**
         * parentCityId becomes the selected-id string, which is parsed as "topId,subId".
         */
        fun newInstance(type: String,parentCityId:String, listener: (MenuItem?, MenuItem?) -> Unit): MultiplePickDialog {

            return MultiplePickDialog(type,parentCityId, listener )
        }

        fun newInstance(type: String, listener: (MenuItem?, MenuItem?) -> Unit): MultiplePickDialog {
            return MultiplePickDialog(type, listener)
        }
    }

    override fun onStart() {
        super.onStart()
        // Full-width, content-height window pinned to the bottom, with a transparent background
        // and the slide animation style.
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 设置窗口动画
            setWindowAnimations(R.style.animate_dialog_tran)
        }
    }

    fun findChildView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // Because getOrPut is inline, this return exits findChildView with null and nothing is
            // cached. Callers cast with `as`, so a missing view throws there.
            view?.findViewById<View>(id) ?: return null
        }
    }
}
