/*
 * Shows the user's favorites in five tabbed pages and lets the user select entries and remove them
 * in bulk. initViews creates MyFavoriteViewModel and then wires the title bar, the pager with its
 * tabs, and the bottom edit bar. Selection state arrives through a LiveDataBus event keyed by
 * AppConfig.favoriteEventKey() and is held in selectedIds and allSelected. Edit mode is toggled by
 * the edit label and is reset whenever a tab loses selection. Removal goes through a confirmation
 * dialog and then the view model, and on success only the current page's list is reset.
 */
package com.renrara.www.ui.mine.favor

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import app.constants.ResourceIds
import app.util.UiUtils
import app.util.CommonUtils.doNothing
import app.util.CommonUtils.isClickAllowed
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.tools.LiveDataBus
import com.renrara.www.views.NoScrollViewPager
import com.renrara.www.views.dialog.LoadingDialog
import com.renrara.www.views.dialog.WarningDialogFragment
import config.AppConfig

//我的收藏
class MyfarvorActivity : MyBaseActivity() {
    /**
     * Mirrors the select-all icon. It is flipped by onSelectAllClick, set from the event message
     * on code 1, and cleared by resetEditMode.
     */
    private var allSelected:Boolean=false//是否全选
    /**
     * The five titles line up by index with the fragments list and with the tab positions 0 to 4
     * used in every when block below.
     */
    private var tabTitles = listOf("转铺", "找铺", "资讯", "优质项目", "品牌加盟")
    /**
     * These are var fields so that instantiateItem can replace each one with the instance the
     * pager actually attached. Calls made through these fields then reach the page being shown.
     */
    private var outOrdersFragment = FavoriteOutOrdersFragment()
    private var inOrdersFragment = FavoriteInOrdersFragment()
    private var infosFragment = FavoriteInfosFragment()
    private var projectFragment = FavoriteProjectFragment()
    private var brandFragment = FavoriteBrandFragment()
    /**
     * Built once from the initial instances. getItem and getCount read this list, so its order
     * fixes which page sits at which tab position.
     */
    private val fragments = listOf<Fragment>(outOrdersFragment,inOrdersFragment, infosFragment,projectFragment,brandFragment)

    override fun getLayoutId(): Int {
        // Sets the status bar style as a side effect before the layout id is returned.
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_my_favor
    }

    override fun initViews() {
        // Must run before any removal is requested, because cancelFavorites reaches the view model
        // through a null-safe call.
        viewModel = ViewModelProvider(this)[MyFavoriteViewModel::class.java]
        setupViews()
    }
    private fun setupViews() {
        findViewById<TextView>(ResourceIds.tvTitle).text = "我的收藏"
        // The edit label's text doubles as the edit-mode flag. onEditClick compares it against
        // this exact string, so both must match.
        findViewById<TextView>(ResourceIds.tvEdit).text = "编缉"

        findViewById<ImageView>(ResourceIds.ivBack).setOnClickListener {
            onBackClick(this)
        }

        findViewById<TextView>(ResourceIds.tvEdit).setOnClickListener {
            onEditClick(this)
        }

        findViewById<ImageView>(ResourceIds.ivSelectAll).setOnClickListener {
            onSelectAllClick(this)
        }

        // Each event carries a code and a list of selected ids. The observer is bound to this
        // activity's lifecycle, and onFavoriteDataChanged decides what to do by code.
        LiveDataBus.get().with(AppConfig.favoriteEventKey(), ApiBaseResponse::class.java)
            ?.observe(this) { apiResponse ->
                onFavoriteDataChanged(this, apiResponse)
            }

        findViewById<NoScrollViewPager>(ResourceIds.viewPager).adapter =
            object : FragmentStatePagerAdapter(supportFragmentManager) {
                override fun getPageTitle(position: Int): CharSequence {
                    return tabTitles[position]
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    // super.instantiateItem returns either a fragment already held by the
                    // FragmentManager or the one from getItem. The casts assume that position N
                    // always holds the type that fragments[N] holds.
                    val fragment = super.instantiateItem(container, position)
                    when (position) {
                        0 -> outOrdersFragment = fragment as FavoriteOutOrdersFragment
                        1 -> inOrdersFragment = fragment as FavoriteInOrdersFragment
                        2 -> infosFragment = fragment as FavoriteInfosFragment
                        3 -> projectFragment = fragment as FavoriteProjectFragment
                        4 -> brandFragment = fragment as FavoriteBrandFragment
                    }
                    return fragment
                }

                override fun getCount(): Int {
                    return fragments.size
                }
            }

        // A limit equal to the page count keeps all five pages created on both sides of the
        // current one. This keeps the fragment fields backed by attached fragments.
        findViewById<NoScrollViewPager>(ResourceIds.viewPager).offscreenPageLimit = fragments.size

        findViewById<TabLayout>(ResourceIds.tabLayout).setupWithViewPager(findViewById(ResourceIds.viewPager))

        // Swiping is turned off, so pages change only through the tabs. Every page change
        // therefore passes through onTabUnselected.
        findViewById<NoScrollViewPager>(ResourceIds.viewPager).setNoScroll(true)

        findViewById<TabLayout>(ResourceIds.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Receives the position of the tab being left, so edit mode is turned off on the
                // old page before the new one shows.
                resetEditMode(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        findViewById<TextView>(ResourceIds.tvCancelFavor).setOnClickListener {
            onCancelClick(this)
        }

    }


    /**
     * Clears the selection and restores every edit-bar control to its idle look, including the
     * counter reset to 0 and the low-orange background. It then calls setRefreshEnabled(false) on
     * the page at the given position. A position outside 0 to 4 resets only the shared controls.
     */
    private fun resetEditMode(position: Int) {
        allSelected=false
        selectedIds.clear()
        findViewById<TextView>(ResourceIds.tvEdit).text = "编缉"
        findViewById<TextView>(ResourceIds.tvCancelFavor)
            .setBackgroundResource(R.drawable.bg_lable_low_orange)
        findViewById<ImageView>(ResourceIds.ivSelectAll).setImageResource(R.mipmap.unchecked)
        findViewById<TextView>(ResourceIds.tvSelectAll).text = "全选"
        findViewById<TextView>(ResourceIds.tvCancelFavor).text = "取消收藏(0)"
        findViewById<LinearLayout>(ResourceIds.layoutEditBar).visibility = View.GONE

        when (position) {
            0 -> {
                outOrdersFragment.setRefreshEnabled(false)
            }

            1 -> {
                inOrdersFragment.setRefreshEnabled(false)
            }

            2 -> {
                infosFragment.setRefreshEnabled(false)
            }

            3 -> {
                projectFragment.setRefreshEnabled(false)
            }
            4 -> {
                brandFragment.setRefreshEnabled(false)
            }
        }
    }

    private var viewModel: MyFavoriteViewModel? = null

    /**
     * Ids currently selected on the active page. onFavoriteDataChanged replaces the whole contents
     * on each event, and resetEditMode empties it. This list is what gets sent for removal.
     */
    private val selectedIds = ArrayList<String>()

    /**
     * Forwards the select-all state as setLoadMoreEnabled(isSelected) to the page under the
     * currently selected tab only.
     */
    private fun applySelectAll(isSelected: Boolean) {
        when (findViewById<TabLayout>(ResourceIds.tabLayout).selectedTabPosition) {
            0 -> {
                outOrdersFragment.setLoadMoreEnabled(isSelected)
            }

            1 -> {
                inOrdersFragment.setLoadMoreEnabled(isSelected)
            }

            2 -> {
                infosFragment.setLoadMoreEnabled(isSelected)
            }

            3 -> {
                projectFragment.setLoadMoreEnabled(isSelected)
            }
            4 -> {
                brandFragment.setLoadMoreEnabled(isSelected)
            }
        }
    }

    /**
     * type is the tab position as a string, "0" to "4". On code 200 only the matching page's list
     * is reset. Any other code shows the server message instead. The loading dialog is dismissed
     * in both branches.
     */
    private fun cancelFavorites(type: String) {
        LoadingDialog.obtain().show(supportFragmentManager, "MyFarvor")
        viewModel?.removeFavorites(
            selectedIds,
            type
        )?.observe(
            this
        ) { apiResponse ->
            if (apiResponse.code == 200) {
                when (type) {
                    "0" -> {
                        outOrdersFragment.resetList()
                    }

                    "1" -> {
                        inOrdersFragment.resetList()
                    }

                    "2" -> {
                        infosFragment.resetList()
                    }

                    "3" -> {
                        projectFragment.resetList()
                    }

                    "4" -> {
                        brandFragment.resetList()
                    }
                }
            } else {
                showToast(apiResponse.msg)
            }
            LoadingDialog.obtain().dismiss()
        }
    }

    /**
     * Relabels the edit control as "完成", shows the edit bar, and calls setRefreshEnabled(true) on
     * the current page. This is the reverse of resetEditMode.
     */
    private fun enterEditMode() {
        findViewById<TextView>(ResourceIds.tvEdit).text = "完成"
        findViewById<LinearLayout>(ResourceIds.layoutEditBar).visibility = View.VISIBLE
        when (findViewById<TabLayout>(ResourceIds.tabLayout).selectedTabPosition) {
            0 -> {
                outOrdersFragment.setRefreshEnabled(true)
            }

            1 -> {
                inOrdersFragment.setRefreshEnabled(true)
            }

            2 -> {
                infosFragment.setRefreshEnabled(true)
            }

            3 -> {
                projectFragment.setRefreshEnabled(true)
            }

            4 -> {
                brandFragment.setRefreshEnabled(true)
            }
        }
    }

    companion object {
        private fun onBackClick(activity: MyfarvorActivity) {
            activity.finish()
        }

        /**
         * When the label reads "编缉", edit mode is entered. Any other text, for example "完成",
         * resets edit mode for the current tab.
         */
        private fun onEditClick(activity: MyfarvorActivity) {
            if (activity.findViewById<TextView>(ResourceIds.tvEdit).text == "编缉") {
                activity.enterEditMode()
            } else {
                activity.resetEditMode(activity.findViewById<TabLayout>(ResourceIds.tabLayout).selectedTabPosition)
            }
        }

        /**
         * Toggles allSelected and updates the icon and text to match. It forwards the new state to
         * the current page and leaves selectedIds alone, since those arrive later through the
         * event bus.
         */
        private fun onSelectAllClick(activity: MyfarvorActivity) {
            if (activity.allSelected) {
                activity.allSelected = false
                activity.findViewById<ImageView>(ResourceIds.ivSelectAll).setImageResource(R.mipmap.unchecked)
                activity.applySelectAll(false)
                activity.findViewById<TextView>(ResourceIds.tvSelectAll).text = "全选"
            } else {
                activity.allSelected = true
                activity.findViewById<ImageView>(ResourceIds.ivSelectAll).setImageResource(R.mipmap.selection)
                activity.applySelectAll(true)
                activity.findViewById<TextView>(ResourceIds.tvSelectAll).text = "取消全选"
            }
        }

        private fun onFavoriteDataChanged(activity: MyfarvorActivity, apiResponse: ApiBaseResponse<*>) {
            // A response with null data is ignored, whatever its code. Codes other than 0, 1 and 2
            // are also ignored.
            apiResponse.data?.let {
                when ( apiResponse.code) {
                    0->{
                        doNothing(apiResponse.msg+"收藏收到-->" + apiResponse)
                        // Unchecked cast; the data is expected to be a list of id strings. For
                        // example, a list of 3 ids sets the label to "取消收藏(3)" and picks the
                        // highlighted background. An empty list gives "取消收藏(0)" with the
                        // low-orange background.
                        val list = apiResponse.data as List<String>
                        activity.findViewById<TextView>(ResourceIds.tvCancelFavor).text = "取消收藏(${list.size})"
                        activity.selectedIds.clear()
                        activity.selectedIds.addAll(list)
                        if (list.size == 0) {
                            activity.findViewById<TextView>(ResourceIds.tvCancelFavor)
                                .setBackgroundResource(R.drawable.bg_lable_low_orange)
                        } else {
                            activity.findViewById<TextView>(ResourceIds.tvCancelFavor)
                                .setBackgroundResource(R.drawable.bg_bt_zixun_slected)
                        }
                    }
                    1->{
                        doNothing("收藏收到-->" + apiResponse)
                        val list = apiResponse.data as List<String>
                        activity.findViewById<TextView>(ResourceIds.tvCancelFavor).text = "取消收藏(${list.size})"
                        activity.selectedIds.clear()
                        activity.selectedIds.addAll(list)
                        // Code 1 also syncs the select-all icon, using the message text as a flag.
                        // Only the exact string "true" marks everything as selected; any other
                        // text unchecks it.
                        if ((apiResponse.msg == "true")) {
                            activity.allSelected=true
                            activity.findViewById<ImageView>(ResourceIds.ivSelectAll).setImageResource(R.mipmap.selection)
                        } else {
                            activity.allSelected=false
                            activity.findViewById<ImageView>(ResourceIds.ivSelectAll).setImageResource(R.mipmap.unchecked)
                        }
                        if (list.size == 0) {
                            activity.findViewById<TextView>(ResourceIds.tvCancelFavor)
                                .setBackgroundResource(R.drawable.bg_lable_low_orange)
                        } else {
                            activity.findViewById<TextView>(ResourceIds.tvCancelFavor)
                                .setBackgroundResource(R.drawable.bg_bt_zixun_slected)
                        }
                    }
                    2->{
                        // Code 2 leaves edit mode on the current tab.
                        activity.resetEditMode(activity.findViewById<TabLayout>(ResourceIds.tabLayout).selectedTabPosition)
                    }

                }
            }
        }

        private fun onCancelClick(activity: MyfarvorActivity) {
            // The empty check runs before the click throttle, so an empty selection always shows
            // the toast.
            if (activity.selectedIds.isEmpty()) {
                activity.showToast("选择内容不能为空!")
                return
            }
            if(isClickAllowed()){
                WarningDialogFragment.newInstance(
                    "确定不再收藏了吗?", "确定", "取消"
                ) {
                    val selectedPosition =
                        activity.findViewById<TabLayout>(ResourceIds.tabLayout).selectedTabPosition
                    // The tab position is read when the dialog is confirmed, not when it is
                    // opened. Position -1, meaning no tab is selected, maps to null and nothing is
                    // removed.
                    val position: String? = when (selectedPosition) {
                        0 -> {
                            "0"
                        }

                        1 -> {
                            "1"
                        }

                        2 -> {
                            "2"
                        }

                        3 -> {
                            "3"
                        }
                        4 -> {
                            "4"
                        }

                        else -> null
                    }
                    position?.let {
                        activity.cancelFavorites(it)
                    }
                }.show(activity.supportFragmentManager, MyfarvorActivity::class.java.name)
            }

        }
    }
}
