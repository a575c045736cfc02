/*
 * Shows a pick list anchored to the bottom of the screen. The type string passed at construction
 * chooses its title, which header buttons are visible, its data source and its list layout.
 * createContentView builds a header row, a divider and a RecyclerView in code. initViews finds
 * those views by id and gives every type except "7" the single-choice PickDialogAdapter, while "7"
 * gets the four-column multi-select FacilityDialogAdapter; for each type from "0" to "8" it fills
 * the adapter by observing one PickDialogViewModel LiveData. In single-choice mode a row tap
 * passes the MenuItem to onClickItemListener and dismisses, while in "7" mode taps only toggle
 * MenuItem.isSelected until confirm collects them.
 */
package com.renrara.www.views.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.bean.MenuItem
import image.ImageLoader
import app.util.ToastUtils
import app.util.UiUtils

/**
 * 单选弹窗
 */
class SinglePickDialog : MyBaseDialog {
    private var confirmView: TextView? = null
    private var facilityAdapter: FacilityDialogAdapter? = null
    private var pickAdapter: PickDialogAdapter? = null
    private var resetView: TextView? = null
    private var titleView: TextView? = null
    /**
     * Drives the title, adapter, data source and window height. The no-argument constructor leaves
     * it "", which matches no when branch, so the list stays empty and the window takes half the
     * screen height.
     */
    private var type: String = ""
    private lateinit var viewModel: PickDialogViewModel
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /** 选中回调 */
    private lateinit var onClickItemListener: (MenuItem) -> Unit
    /**
     * Set only by the three-argument constructor. The reset tap checks isInitialized before
     * calling it, so without it that tap does nothing.
     */
    private lateinit var onReset: () -> Unit
    private lateinit var resultListener: (String, List<MenuItem>) -> Unit

    constructor() {
        this.type = ""
    }

    constructor(type: String, onClickItemListener: (MenuItem) -> Unit) {
        this.type = type
        this.onClickItemListener = onClickItemListener
    }

    constructor(type: String, onClickItemListener: (MenuItem) -> Unit, onReset: () -> Unit) {
        this.type = type
        this.onClickItemListener = onClickItemListener
        this.onReset = onReset
    }

    companion object {
        /**
         * Factory for the single-choice case without a reset callback.
         */
        fun newInstance(
            type: String,
            onClickItemListener: (MenuItem) -> Unit
        ): SinglePickDialog = SinglePickDialog(type, onClickItemListener)

        /**
         * Same as newInstance but also wires onReset, so the reset text both calls back and closes
         * the dialog.
         */
        fun newInstanceWithReset(
            type: String,
            onClickItemListener: (MenuItem) -> Unit,
            onReset: () -> Unit
        ): SinglePickDialog = SinglePickDialog(type, onClickItemListener, onReset)
    }

    override fun initViews() {
        // ViewModelProvider(this) scopes the view model to this dialog fragment rather than to its
        // host.
        this.viewModel = ViewModelProvider(this).get(PickDialogViewModel::class.java)
        // These ids must match the ones assigned in createContentView, otherwise the lookups
        // return null and every later safe call silently does nothing.
        this.resetView = view?.findViewById(R.id.tvId)
        this.confirmView = view?.findViewById(R.id.tvId2)
        this.titleView = view?.findViewById(R.id.tvId3)
        // Generic reset handler used by every type except "7", which replaces it further down. It
        // dismisses only when onReset exists.
        resetView?.setOnClickListener {
            if (::onReset.isInitialized) {
                onReset.invoke()
                dismiss()
            }
        }

        val recyId: RecyclerView? = view?.findViewById(R.id.recyId)
        // Any type other than "7", including unknown ones, gets the linear single-choice adapter.
        // This replaces the LinearLayoutManager set in createContentView.
        if (type != "7") {
            recyId?.layoutManager = LinearLayoutManager(requireContext())
            val adapter = PickDialogAdapter()
            this.pickAdapter = adapter
            recyId?.adapter = adapter
        } else {
            // Four spans per row, so for example 10 items lay out as rows of 4, 4 and 2.
            recyId?.layoutManager = GridLayoutManager(requireContext(), 4)
            val adapter = FacilityDialogAdapter(ArrayList())
            this.facilityAdapter = adapter
            recyId?.adapter = adapter
        }

        when (type) {
            "0" -> {
                titleView?.text = "城市"
                confirmView?.visibility = View.INVISIBLE
                resetView?.visibility = View.VISIBLE
                // Each location node becomes a MenuItem carrying the node's text and nodeID. A
                // null data or nodes list yields an empty list, which still clears the adapter.
                viewModel.loadLocationNodes().observe(this, Observer { response ->
                    val items = mutableListOf<MenuItem>()
                    response.data?.nodes?.forEach { node ->
                        items.add(MenuItem(0, node.text, node.nodeID, "", "", "", ""))
                    }
                    pickAdapter?.updateItems(items)
                })
            }
            "1" -> {
                titleView?.text = "经营状态"
                confirmView?.visibility = View.INVISIBLE
                resetView?.visibility = View.INVISIBLE
                viewModel.loadStatusOptions().observe(this, Observer { list ->
                    pickAdapter?.updateItems(list)
                })
            }
            "2" -> {
                titleView?.text = "是否空转"
                confirmView?.visibility = View.INVISIBLE
                resetView?.visibility = View.INVISIBLE
                viewModel.loadYesNoOptions()
                    .observe(this, Observer { list -> pickAdapter?.updateItems(list) })
            }
            "3" -> {
                titleView?.text = "租金"
                confirmView?.visibility = View.INVISIBLE
                resetView?.visibility = View.VISIBLE
                // A null data or list falls back to an empty list, so the adapter is cleared
                // rather than keeping earlier rows.
                viewModel.loadMenuAll().observe(this, Observer { response ->
                    pickAdapter?.updateItems(response.data?.list ?: ArrayList())
                })
            }
            "4" -> {
                titleView?.text = "面积"
                confirmView?.visibility = View.INVISIBLE
                resetView?.visibility = View.VISIBLE
                viewModel.loadCategories().observe(this, Observer { response ->
                    pickAdapter?.updateItems(response.data?.list ?: ArrayList())
                })
            }
            "5" -> {
                titleView?.text = "排序方式"
                confirmView?.visibility = View.INVISIBLE
                resetView?.visibility = View.VISIBLE
                viewModel.loadSortItems()
                    .observe(this, Observer { list -> pickAdapter?.updateItems(list) })
            }
            "6" -> {
                titleView?.text = "热度"
                confirmView?.visibility = View.INVISIBLE
                resetView?.visibility = View.VISIBLE
                viewModel.loadSortOptions()
                    .observe(this, Observer { list -> pickAdapter?.updateItems(list) })
            }
            "7" -> {
                titleView?.text = "选择物业配套"
                confirmView?.visibility = View.VISIBLE
                resetView?.visibility = View.VISIBLE
                // Unlike the other branches, a null list here skips the update and leaves the
                // previous items in place.
                viewModel.loadIndustries().observe(this, Observer { response ->
                    response.data?.list?.let { facilityAdapter?.updateMenuData(it) }
                })
                // Gathers the items the user toggled on in the facility adapter. With none
                // selected it shows a toast and returns early, so the dialog stays open.
                confirmView?.setOnClickListener {
                    val selectedItems = mutableListOf<MenuItem>()
                    facilityAdapter?.getItems()?.forEach { item ->
                        if (item.isSelected) selectedItems.add(item)
                    }
                    if (selectedItems.isNullOrEmpty()) {
                        ToastUtils.showShort(requireContext(), "请选择物业配套!")
                        return@setOnClickListener
                    }
                    if (::resultListener.isInitialized) {
                        resultListener.invoke("Sure", selectedItems)
                    }
                    dismiss()
                }
                // Overrides the generic reset handler set above, so onReset is never called in
                // this mode.
                resetView?.setOnClickListener {
                    if (::resultListener.isInitialized) {
                        resultListener.invoke("Rest", ArrayList())
                    }
                    dismiss()
                }
            }
            "8" -> {
                titleView?.text = "选择品牌分类"
                confirmView?.visibility = View.INVISIBLE
                resetView?.visibility = View.INVISIBLE
                viewModel.loadMenuItems().observe(this, Observer { response ->
                    if (response.code == 200) {
                        pickAdapter?.updateItems(response.data ?: ArrayList())
                    }
                })
            }
        }
    }

    /**
     * Empties viewCache through clearViews once the fragment's view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Types "1", "2" and "6" wrap their content. Every other type gets half the screen
            // height, so a 2000 px screen gives a 1000 px window.
            val height =
                if (type == "1" || type == "2" || type == "6") {
                    WindowManager.LayoutParams.WRAP_CONTENT
                } else {
                    (UiUtils.getScreenHeight(requireContext()) * 0.5).toInt()
                }
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                height
            )
            setGravity(Gravity.BOTTOM)
            // A transparent window background lets only the content view's own background drawable
            // show.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.animate_dialog_tran)
        }
    }

    override fun createContentView(): View {
        return LinearLayout(requireContext()).apply {
            setBackgroundResource(R.drawable.bg_top_radius2)
            orientation = LinearLayout.VERTICAL

            // The header row holds reset, title and confirm. Their ids tvId, tvId3 and tvId2 are
            // what initViews looks up, so renaming one here requires the same change there.
            LinearLayout(requireContext()).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(
                    UiUtils.dpToPx(requireContext(), 16f), 0,
                    UiUtils.dpToPx(requireContext(), 16f), 0
                )
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UiUtils.dpToPx(requireContext(), 45f)
                )
                orientation = LinearLayout.HORIZONTAL
                addView(TextView(requireContext()).apply {
                    text = "重置"
                    id = R.id.tvId
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
                    textSize = 16f
                })
                addView(TextView(requireContext()).apply {
                    text = "标题"
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    textSize = 16f
                    gravity = Gravity.CENTER
                    id = R.id.tvId3
                    // The only weighted child with zero width, so the title fills all the width
                    // left by the two side texts, whatever the weight value.
                    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f)
                })
                addView(TextView(requireContext()).apply {
                    text = "确定"
                    id = R.id.tvId2
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.appMain))
                    textSize = 16f
                })
            }.also { addView(it) }

            // A 1 px full-width line between the header and the list.
            View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1
                )
                setBackgroundResource(R.drawable.recyclerview_divider_thin_full_width)
            }.also { addView(it) }

            RecyclerView(requireContext()).apply {
                id = R.id.recyId
                // Draws the same thin divider between list rows. The !! throws if the drawable
                // resource cannot be loaded.
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                    setDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.recyclerview_divider_thin_full_width
                        )!!
                    )
                })
                // Placeholder only, because initViews always assigns a linear or grid manager
                // based on type.
                layoutManager = LinearLayoutManager(requireContext())
            }.also { addView(it) }
        }
    }

    inner class FacilityDialogAdapter(list: ArrayList<MenuItem>) :
        RecyclerView.Adapter<FacilityDialogAdapter.FacilityMenuItemVh>() {
        /**
         * This is the same ArrayList object passed in, not a copy. getItems exposes it directly,
         * so the confirm handler reads the live isSelected flags.
         */
        private val items: ArrayList<MenuItem> = list

        inner class FacilityMenuItemVh(v: View) : RecyclerView.ViewHolder(v) {
            val textView = v.findViewById<TextView>(R.id.tvId)
        }

        fun getItems(): ArrayList<MenuItem> = items

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacilityMenuItemVh {
            val itemView = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                val tv = TextView(requireContext()).apply {
                    id = R.id.tvId
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.input_text_blank))
                    gravity = Gravity.CENTER
                    // Set in raw pixels (10 px), unlike the vertical padding, which is converted
                    // from dp.
                    compoundDrawablePadding = 10
                    setPadding(
                        0, UiUtils.dpToPx(requireContext(), 10f),
                        0, UiUtils.dpToPx(requireContext(), 10f)
                    )
                }

                addView(tv)
            }
            return FacilityMenuItemVh(itemView)
        }

        override fun onBindViewHolder(holder: FacilityMenuItemVh, position: Int) {
            items[position]?.let { item ->
                holder.textView.text = item.text
                ImageLoader.setIconEnable(holder.textView, item.icon_enable)
                // Text and background colours are recomputed from isSelected on every bind, so a
                // recycled holder never shows a previous row's state.
                holder.textView.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (item.isSelected) R.color.text_gray else R.color.input_text_blank
                    )
                )
                holder.textView.setBackgroundColor(
                    Color.parseColor(if (item.isSelected) "#F1F1F1" else "#FFFFFF")
                )
                // The toggle flips isSelected on the MenuItem and repaints this holder directly
                // without notifying the adapter. A later rebind reads the same flag, so the state
                // survives scrolling.
                holder.textView.setOnClickListener {
                    if (item.isSelected) {
                        item.isSelected = false
                        holder.textView.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.input_text_blank
                            )
                        )
                        holder.textView.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    } else {
                        item.isSelected = true
                        holder.textView.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.text_gray
                            )
                        )
                        holder.textView.setBackgroundColor(Color.parseColor("#F1F1F1"))
                    }
                }
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * Replaces the contents in place, keeping the list object shared with getItems. Initial
         * selection comes from whatever isSelected values the incoming MenuItems carry.
         */
        fun updateMenuData(menuData: List<MenuItem>) {
            items.clear()
            items.addAll(menuData)
            notifyDataSetChanged()
        }
    }

    inner class PickDialogAdapter : RecyclerView.Adapter<PickDialogAdapter.PickVh>() {
        private val items: ArrayList<MenuItem> = ArrayList()

        inner class PickVh(v: View) : RecyclerView.ViewHolder(v) {
            // The row view is the TextView itself with id ivId. View.findViewById returns the view
            // itself when its own id matches.
            val textView = v.findViewById<TextView>(R.id.ivId)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickVh {
            return PickVh(TextView(requireContext()).apply {
                id = R.id.ivId
                textSize = 14f
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                gravity = Gravity.CENTER
                setPadding(
                    0, UiUtils.dpToPx(requireContext(), 13f),
                    0, UiUtils.dpToPx(requireContext(), 13f)
                )
            })
        }

        override fun onBindViewHolder(holder: PickVh, position: Int) {
            items[position]?.let { item ->
                holder.textView.text = item.text
                // Hands the tapped MenuItem to the callback set by the two- or three-argument
                // constructor, then closes the dialog, so only one pick is ever made per showing.
                holder.textView.setOnClickListener {
                    onClickItemListener.invoke(item)
                    dismiss()
                }
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * Clears then refills the list and redraws everything. Passing an empty list therefore
         * empties the dialog.
         */
        fun updateItems(list: List<MenuItem>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }
}
