/*
 * Bottom-sheet dialog for picking up to ten areas from a two-level tree: one RecyclerView lists
 * the first-level nodes, the other lists the children of the highlighted first-level node. Once
 * initViews has built both adapters, the view model's area tree arrives in onAreaDataLoaded. That
 * method puts a "不限" child at the top of each first-level node and hands the list to
 * MenuItemListAdapter, which pushes the highlighted node's children into
 * SecondMenuItemListAdapter. Selection state lives on the shared LocationNode objects (isSelected
 * on children, selected_count on parents), so it survives switching between first-level rows. On
 * confirm, collectSelectedAreas flattens that state and passes it to the listener.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.constants.ResourceIds
import app.util.ToastUtils
import app.util.UiUtils

import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.bean.LocationNode
import com.renrara.www.bean.http.HttpRespAreaObject
import com.renrara.www.http.ApiBaseResponse

class MultiAreaDialog:MyBaseDialog {


    /**
     * Built in initViews and null before that, so calls made through it with ?. do nothing until
     * the views exist.
     */
    private var menuAdapter: MenuItemListAdapter? = null
    private var secondMenuAdapter: SecondMenuItemListAdapter? = null
    private lateinit var viewModel: PickDialogViewModel
    private lateinit var listener: (ArrayList<LocationNode>) -> Unit

    constructor() : super()

    /**
     * Only this constructor sets listener, and newInstance goes through it. Confirming on an
     * instance without it closes the dialog without delivering the selection.
     */
    constructor(lis: (ArrayList<LocationNode>) -> Unit) : super() {
        listener = lis
    }

    companion object {
        fun newInstance(listener: (ArrayList<LocationNode>) -> Unit): MultiAreaDialog {
            return MultiAreaDialog(listener)
        }
    }

    /**
     * Walks every first-level node whose selected_count is non-zero and gathers its flagged
     * children, except that a flagged "不限" child stands for the whole parent, so the parent node
     * itself is added. For example, children [不限, A, B] with A and B flagged yield A and B, and
     * with only 不限 flagged they yield the parent. selected_count is refreshed only by
     * updateSelectedCount, so a parent whose count is still 0 contributes nothing. Both confirming
     * and the ten-area limit use this list.
     */
    private fun collectSelectedAreas(): ArrayList<LocationNode> {
        val selectedAreas = ArrayList<LocationNode>()
        menuAdapter?.items?.forEach { locationNode ->
            if (locationNode.selected_count != 0) {
                locationNode.children?.forEach { child ->
                    if (child.isSelected) {
                        if (child.text == "不限") {
                            selectedAreas.add(locationNode)
                        } else {
                            selectedAreas.add(child)
                        }
                    }
                }
            }


        }
        return selectedAreas
    }

    private fun onCancelClicked(view: View){
        dismiss()
    }
    private fun onConfirmClicked(view: View){
        val list=collectSelectedAreas()
        // An empty selection shows a toast and keeps the dialog open instead of calling the
        // listener.
        if (list.size==0) {
            ToastUtils.showShort(requireContext(), "请选择区域!")

            return
        }
        if (::listener.isInitialized) listener.invoke(list)
        dismiss()
    }
    /**
     * Null data or a null areaObject leaves both lists unchanged. The inserted entry lands at
     * index 0 of each children list, which the second-level click handler relies on when it clears
     * items[0].
     */
    private fun onAreaDataLoaded(it: ApiBaseResponse<*>){
        val data = it.data as HttpRespAreaObject?
        data?.let { area ->
            area.areaObject?.let { areas ->
                // Each first-level area gets an "any" entry at the top of its children
                areas.forEach { province ->
                    province.children?.add(
                        0, LocationNode(
                            -1,
                            -1,
                            -1,
                            "不限"
                        ).apply { isSelected = false }
                    )
                }
                // setData also resets the highlight to row 0 and fills the second list with that
                // row's children.
                menuAdapter?.setData(areas)
            }
        }
    }

    override fun clearViews() {
    }

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_mult_area, null)
    }

    override fun initViews() {
        // The view model is scoped to this dialog as its ViewModelStoreOwner.
        viewModel = ViewModelProvider(this)[PickDialogViewModel::class.java]
        requireView().findViewById<TextView>(ResourceIds.tvCancel).setOnClickListener { view ->
            onCancelClicked(view)
        }
        requireView().findViewById<TextView>(ResourceIds.tvConfirm).setOnClickListener { view -> onConfirmClicked(view) }
        // Both adapters are created before the area data is observed, because delivering the data
        // calls menuAdapter.setData, which reaches into secondMenuAdapter.
        requireView().findViewById<RecyclerView>(ResourceIds.rvFirstMenu).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }.also {
            menuAdapter = MenuItemListAdapter(arrayListOf(), 0)
            it.adapter = menuAdapter
        }
        requireView().findViewById<RecyclerView>(ResourceIds.rvSecondMenu).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }.also {
            secondMenuAdapter = SecondMenuItemListAdapter(arrayListOf(), 1)
            it.adapter = secondMenuAdapter
        }

        viewModel.loadAreaTree().observe(this) { response ->
            onAreaDataLoaded(response)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onStart() {
        super.onStart()
        // The window is full width, as tall as its content and pinned to the bottom. The
        // transparent background leaves only the inflated layout visible, and the style supplies
        // the window animations.
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )


            setGravity(Gravity.BOTTOM)

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


            setWindowAnimations(R.style.animate_dialog_tran)
        }
    }

    /**
     * Adapter for the first-level list. selectedPosition marks the highlighted row whose children
     * the second list shows, and every setData resets it to 0. items is the list passed in,
     * refilled in place by setData.
     */
    inner class MenuItemListAdapter(list: ArrayList<LocationNode>, private val level: Int) :
        RecyclerView.Adapter<MenuItemListAdapter.MenuItemHolder>() {
        val items = list
        private var selectedPosition = 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemHolder {
            // Rows are built in code. The ids set here are what MenuItemHolder looks up, and bind
            // overwrites the red background with the highlight color.
            val row = LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    UiUtils.dpToPx(requireContext(), 41f)
                )
                gravity = Gravity.CENTER
                setBackgroundColor(Color.RED)
                id = R.id.rootViewId
            }

            row.addView(TextView(requireContext()).apply {
                id = R.id.tvId
                setPadding(0, 0, 10, 0)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            })

            // Count badge, shown only when selected_count is non-zero.
            row.addView(TextView(requireContext()).apply {
                id = R.id.tvId2
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(requireContext(), R.color.appMain))
                layoutParams = LinearLayout.LayoutParams(
                    UiUtils.dpToPx(requireContext(), 15f), UiUtils.dpToPx(requireContext(), 15f)
                )
                setBackgroundResource(R.mipmap.bg_area_num)
            })
            return MenuItemHolder(row)
        }

        /**
         * Recounts the flagged children of the highlighted row only and stores the result in
         * selected_count, which both the badge and collectSelectedAreas read; for example,
         * children [不限, A, B] with A and B flagged give 2. With an empty list,
         * items[selectedPosition] throws, and the exception is caught and printed.
         */
        fun updateSelectedCount(){
            var count=0
            try {
                val selectedItem = items[selectedPosition]
                selectedItem.children?.forEach {
                    if (it.isSelected){
                        count++
                    }
                }
                items[selectedPosition].selected_count=count
                notifyItemChanged(selectedPosition)
            } catch (e: Exception) {
                println("计算选择数量异常-->$e")
            }

        }

        /**
         * A null children list shows an empty second list. An out-of-range position, for example
         * after setData with an empty list, ends in the catch, which shows a toast.
         */
        fun refreshSecondMenu() {
            try {
                // The second adapter copies these node references into its own list, so flag
                // changes made there land on the same nodes kept here.
                secondMenuAdapter?.setData(items[selectedPosition].children ?: arrayListOf())
            } catch (e: Exception) {
                ToastUtils.showShort(requireContext(), "切换城市数据异常!")
            }
        }



        override fun onBindViewHolder(holder: MenuItemHolder, position: Int) {
            // The position captured here at bind time is what the row's click listener later uses.
            holder.bind(items[position], holder.adapterPosition)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun setData(menuData: List<LocationNode>) {
            items.clear()
            items.addAll(menuData)
            selectedPosition = 0
            notifyDataSetChanged()
            refreshSecondMenu()

        }

        inner class MenuItemHolder(val containerView: View) :
            RecyclerView.ViewHolder(containerView) {
            private val nameView: TextView
            private val countView: TextView
            private val rootView: View

            init {
                nameView = containerView.findViewById(R.id.tvId)
                countView = containerView.findViewById(R.id.tvId2)
                rootView = containerView.findViewById(R.id.rootViewId)

            }
/**
 * Moves the highlight, swaps the second list and rebinds every row, so the previously highlighted
 * row and the new one both repaint.
 */
private fun onItemClick(adapter:MenuItemListAdapter, position:Int,view: View){
    adapter.selectedPosition = position
    adapter.refreshSecondMenu()
    adapter.notifyDataSetChanged()
}
            /**
             * The badge becomes INVISIBLE rather than GONE, so it keeps its space and the name
             * stays in place in the centered row.
             */
            fun bind(menuItem: LocationNode,position: Int) {
                nameView.text = menuItem.text
                if (menuItem.selected_count==0){
                    countView.visibility = View.INVISIBLE
                }else{
                    countView.visibility = View.VISIBLE
                    countView.text = menuItem.selected_count.toString()
                }
                val selectedColor = if (selectedPosition == position) "#f8f8f8" else "#eeeeee"
                rootView.setBackgroundColor(Color.parseColor(selectedColor))

                rootView.setOnClickListener { view ->onItemClick(this@MenuItemListAdapter,position,view) }

            }
        }
    }

    /**
     * Adapter for the children of the highlighted first-level node. Its items list is its own and
     * is refilled by setData, but it holds the same LocationNode objects as the parent's children.
     * Flags set here therefore persist when the user switches rows.
     */
    inner class SecondMenuItemListAdapter(list: ArrayList<LocationNode>, private val level: Int) :
        RecyclerView.Adapter<SecondMenuItemListAdapter.SecondMenuItemHolder>() {
        val items = list
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecondMenuItemHolder {
            // The name takes the remaining width through weight 1, and the image after it shows
            // the check state.
            return SecondMenuItemHolder(
                LinearLayout(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        UiUtils.dpToPx(requireContext(), 41f)
                    )
                    id = R.id.rootViewId

                    setBackgroundColor(Color.RED)
                    setPadding(UiUtils.dpToPx(requireContext(), 30f), 0, UiUtils.dpToPx(requireContext(), 15f), 0)

                    gravity = Gravity.CENTER_VERTICAL
                    addView(TextView(requireContext()).apply {
                        id = R.id.tvId3

                        gravity = Gravity.CENTER_VERTICAL
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                        )
                        setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.black
                            )
                        )
                    })
                    addView(ImageView(requireContext()).apply {
                        id = R.id.ivId
                    })
                })
        }

        fun setData(menuData: List<LocationNode>) {
            items.clear()
            items.addAll(menuData)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: SecondMenuItemHolder, position: Int) {
            holder.bind(items[position], holder.adapterPosition)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class SecondMenuItemHolder(val containerView: View) :
            RecyclerView.ViewHolder(containerView) {
            private val nameView: TextView
            private val imageView: ImageView
            private val rootView: View

            init {
                nameView = containerView.findViewById(R.id.tvId3)
                imageView = containerView.findViewById(R.id.ivId)
                rootView = containerView.findViewById(R.id.rootViewId)


            }


            /**
             * Paints the row from isSelected and installs a click handler that toggles the flag
             * within the ten-area limit.
             */
            fun bind(locationNode: LocationNode,position: Int) {
                // Ordinary entries and the 不限 entry exclude each other within one parent.
                // Selecting an ordinary entry is refused when collectSelectedAreas already holds
                // 10 or more, while deselecting is always allowed.
                fun onItemClick(view:View){

                    if (locationNode.text!="不限"){
                        if (locationNode.isSelected){
                            locationNode.isSelected=false
                        }else{
                            // The count is taken before this node is added. With 9 already
                            // selected this node becomes the tenth, and with 10 it is refused.
                            if (collectSelectedAreas().size<10){
                                locationNode.isSelected=true
                            }else{
                                ToastUtils.showShort(requireContext(), "最多只能选择10个区域!")
                                return
                            }

                        }
                        notifyItemChanged(position)

                     // Relies on onAreaDataLoaded having put the 不限 entry at index 0. Any change
                     // to an ordinary entry clears it.
                     this@SecondMenuItemListAdapter.items[0].isSelected=false
                        notifyItemChanged(0)
                    }else{
                        if (locationNode.isSelected){
                            locationNode.isSelected=false
                            notifyItemChanged(position)
                        }else if (collectSelectedAreas().size<10){
                            // Selecting 不限 clears every sibling, so the parent counts as a single
                            // area. For example, children [不限, A, B] with A and B flagged end with
                            // only 不限 flagged.
                            this@SecondMenuItemListAdapter.items.forEach {
                                if(it.text=="不限"){
                                    it.isSelected=true
                                }else{
                                    it.isSelected=false
                                }
                            }
                            notifyDataSetChanged()
                        }else{
                            ToastUtils.showShort(requireContext(), "最多只能选择10个区域!")
                            return
                        }

                    }
                    // Refreshes the highlighted parent's selected_count and badge after each
                    // change, which keeps collectSelectedAreas and the limit check current. The
                    // early returns for a refused selection skip this because nothing changed.
                    menuAdapter?.updateSelectedCount()
                }
                nameView.text = locationNode.text
                rootView.setOnClickListener {    view ->onItemClick(view)
 }
                val selectedColor: String



                    if (locationNode.isSelected){
                        nameView.setTextColor(ContextCompat.getColor(requireContext(), R.color.appMain))
                        imageView.setImageResource( R.mipmap.bg_area_orange_select)
                        selectedColor = "#FFFFFF"
                    }else{
                        nameView.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                        imageView.setImageResource( R.mipmap.bg_area_grey_no_select)
                        selectedColor = "#f8f8f8"
                    }



                rootView.setBackgroundColor(Color.parseColor(selectedColor))

            }
        }
    }
}
