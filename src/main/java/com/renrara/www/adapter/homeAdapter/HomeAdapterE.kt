/*
 * Renders a one-item section with two labels and a scrollable TabLayout, and reports the chosen
 * tab to selectionListener. selectedIndex picks which label is emphasised and which list fills the
 * tabs: 0 uses dataList from setDataList, and 1 uses the fixed one-entry latestList. Tapping a
 * label switches the mode, rebinds to restyle the labels and rebuilds the tabs. After populateTabs
 * the first tab ends up selected. The adapter is registered as the tab listener: it restyles tabs
 * and passes on the mode and the item. tabLayout remembers the last bound TabLayout, so new data
 * can appear without waiting for a bind.
 */
package com.renrara.www.adapter.homeAdapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.bean.HomeLableChildBean

import com.alibaba.android.vlayout.layout.LinearLayoutHelper

import app.util.UiUtils

/**
 * 首页tab表
 */
class HomeAdapterE(
    private val context: Context,
    private val selectionListener: (Int, HomeLableChildBean) -> Unit
) :
    DelegateAdapter.Adapter<HomeAdapterE.HomeEVh>(), TabLayout.OnTabSelectedListener {
    /**
     * Tab source for mode 0. Only setDataList fills it.
     */
    private val dataList = ArrayList<HomeLableChildBean>()
    /**
     * Either 0 or 1. Only the label click listeners change it, and outside code can read it.
     */
    var selectedIndex = 0
        private set
    /**
     * This is the TabLayout from the latest bind. It is null until the first bind, and until then
     * setDataList only stores the list; the first bind then builds the stored list into tabs.
     */
    private var tabLayout: TabLayout? = null
    /**
     * Tab source for mode 1. It holds one fixed entry, so that mode always shows a single tab.
     */
    private val latestList =
        arrayListOf(HomeLableChildBean("-100", "最新发布"))

    /**
     * Ids for views built in code, looked up by HomeEVh. tabTextId marks each tab's text so the
     * select and unselect callbacks can find it.
     */
    companion object {
        private val headerTitleId = 60003
        private val subtitleId = 60004
        private val tabLayoutId = 60008
        private val tabTextId = 60005
        private val spareId = 60007
    }

    class HomeEVh(v: View) : RecyclerView.ViewHolder(v) {
        val headerTitle = v.findViewById<TextView>(headerTitleId)
        val subtitle = v.findViewById<TextView>(subtitleId)
        val tabLayout = v.findViewById<TabLayout>(tabLayoutId)
    }

    /**
     * 30 dp above the section and 10 dp below it.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper().apply {
            setMarginTop(UiUtils.dpToPx(context, 30f))
            setMarginBottom(UiUtils.dpToPx(context, 10f))
        }
    }

    override fun onBindViewHolder(holder: HomeEVh, position: Int) {
        // A TabLayout not bound before gets the active list's tabs now; posted, because selecting the
        // first tab changes other sections, which a bind inside a layout pass must not do.
        if (tabLayout !== holder.tabLayout) holder.tabLayout.post {
            // Only an empty TabLayout gets filled. A layout that already has tabs from a label
            // click or from setDataList is not rebuilt or reselected here.
            if (holder.tabLayout.tabCount == 0) populateTabs(
                holder.tabLayout,
                if (selectedIndex == 0) dataList else latestList
            )
        }
        tabLayout = holder.tabLayout
        // The active label gets 18 sp and the icon below it; the other label drops to 16 sp with
        // no icon. Example: selectedIndex 1 makes the subtitle 18 sp with the icon, and the header
        // title 16 sp without it.
        if (selectedIndex == 0) {
            holder.headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            holder.headerTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, 0, R.mipmap.icon_simal
            )
            holder.subtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            holder.headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            holder.subtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, 0, R.mipmap.icon_simal
            )
            holder.headerTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        // Clicking the label that is already active does nothing. Otherwise the mode flips, the
        // rebind restyles both labels, and the tabs are rebuilt at once, which selects and reports
        // the first tab.
        holder.headerTitle.setOnClickListener {
            if (selectedIndex != 0) {
                selectedIndex = 0
                this.notifyDataSetChanged()
                populateTabs(holder.tabLayout, dataList)
            }
        }
        holder.subtitle.setOnClickListener {
            if (selectedIndex != 1) {
                selectedIndex = 1
                this.notifyDataSetChanged()
                populateTabs(holder.tabLayout, latestList)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeEVh {
        // Root: a vertical column centred horizontally, holding the label row and then the tabs.
        val v = LinearLayout(context).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
        }
        LinearLayout(context).apply {
            val left = TextView(context).apply {
                text = "精品店铺"
                id = headerTitleId
                paint.isFakeBoldText = true
                setTextColor(Color.parseColor("#333333"))
                // The 39 dp end padding sets the gap between the two labels.
                setPadding(
                    UiUtils.dpToPx(context, 15f),
                    0,
                    UiUtils.dpToPx(context, 39f),
                    0
                )
            }
            addView(left)
            val right = TextView(context).apply {
                text = "找店需求"
                id = subtitleId
                paint.isFakeBoldText = true
                setTextColor(Color.parseColor("#333333"))
            }
            addView(right)
            v.addView(this)
        }

        // Scrollable, so a long tab list scrolls instead of squeezing. The indicator is removed,
        // so only the orange background from onTabSelected marks the selected tab. The adapter
        // listens to every TabLayout it creates.
        val tab = TabLayout(context).apply {
            id = tabLayoutId
            tabMode = TabLayout.MODE_SCROLLABLE
            addOnTabSelectedListener(this@HomeAdapterE)
            setSelectedTabIndicator(null)
        }
        v.addView(tab)

        return HomeEVh(v)
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Stores the list and rebinds. If a TabLayout is already bound and mode 0 is active, the tabs
     * are rebuilt at once, which selects the first one again. In mode 1 the list waits until the
     * first label is clicked.
     */
    fun setDataList(list: List<HomeLableChildBean>) {
        dataList.clear()
        dataList.addAll(list)
        this.notifyDataSetChanged()
        tabLayout?.let { if (selectedIndex == 0) populateTabs(it, dataList) }
    }

    /**
     * Styles the tab text as selected, then reports the mode and the item at the tab's position in
     * the active list. Any exception, such as a position beyond that list, is caught, and the
     * listener is then not called.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        try {
            val tabView = tab.customView?.findViewById<TextView>(tabTextId)
            tabView?.setTextColor(Color.parseColor("#FFFFFF"))
            tabView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tabView?.setBackgroundResource(R.drawable.bg_bt_release_orange)
            tabView?.setPadding(
                UiUtils.dpToPx(context, 8f),
                UiUtils.dpToPx(context, 3f),
                UiUtils.dpToPx(context, 8f),
                UiUtils.dpToPx(context, 3f)
            )
            tabView?.setTypeface(null, Typeface.BOLD)
            if (selectedIndex == 0) {
                selectionListener.invoke(0, dataList[tab.position])
            } else {
                selectionListener.invoke(1, latestList[tab.position])
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Restores grey text, normal weight and no background. The padding stays 8 × 3 dp, while
     * populateTabs gives 6 dp sides and no vertical padding, so once a tab has been selected it
     * keeps the larger padding.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        val tabView = tab.customView?.findViewById<TextView>(tabTextId)
        tabView?.setBackgroundResource(0)
        tabView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        tabView?.setPadding(
            UiUtils.dpToPx(context, 8f),
            UiUtils.dpToPx(context, 3f),
            UiUtils.dpToPx(context, 8f),
            UiUtils.dpToPx(context, 3f)
        )
        tabView?.setTextColor(Color.parseColor("#999999"))
        tabView?.setTypeface(null, Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    /**
     * Removes the existing tabs, then adds one custom tab per item: a FrameLayout wrapping a
     * TextView with tabTextId. Tabs follow list order, so tab.position indexes the active list in
     * onTabSelected.
     */
    private fun populateTabs(tabLayout: TabLayout, tabItems: List<HomeLableChildBean>) {
        tabLayout.removeAllTabs()

        tabItems.forEachIndexed { index, bean ->
            // 创建自定义的 TabItem 布局
            val tabView = FrameLayout(context)

            // 创建一个 TextView 用于显示文本
            val tabTextView = TextView(context).apply {
                id = tabTextId
                text = bean.name
                setPadding(
                    UiUtils.dpToPx(context, 6f),
                    0,
                    UiUtils.dpToPx(context, 6f),
                    0
                )
                // 设置文本样式
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }

            // 将 TextView 添加到 FrameLayout 中
            val frameLayoutParams = FrameLayout.LayoutParams(
                UiUtils.dpToPx(context, 14f),
                UiUtils.dpToPx(context, 14f)
            ).apply {
                gravity = Gravity.END
            }
            tabView.addView(tabTextView)

            // 创建并设置 TabItem
            val tab = tabLayout.newTab().setCustomView(tabView)
            tabLayout.addTab(tab)
        }
        // 选择第一个 Tab
        if (tabLayout.childCount > 0) {
            // With an empty list getTabAt(0) returns null and the safe call selects nothing, so
            // selectionListener is not called.
            val tabAt = tabLayout.getTabAt(0)
            tabAt?.select()
        }
    }

}
