/*
 * Hosts four history tabs in a ViewPager with a back button and a delete button for the current
 * tab's history. Tabs are matched by index across titles, fragments and both when blocks in the
 * delete handler. The activity creates MyHistoryViewModel in its own scope, and its fragments
 * obtain the same instance through requireActivity. After DeleteOrderDialog reports confirmation,
 * the current tab index is posted as a string to deleteSignal, and the fragment holding that tab
 * clears its list.
 */
package com.renrara.www.ui.mine.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.views.dialog.DeleteOrderDialog
import kotlinx.android.synthetic.main.activity_my_history.*
import app.util.UiUtils

class MyHistoryActivity : MyBaseActivity() {

    /**
     * Order must match fragments and the index mapping in the delete handler.
     */
    private var titles = listOf("转铺", "找铺", "资讯", "优质项目")
    private var fragments = arrayListOf<Fragment>(
        HistoryOutOrdersFragment(),
        HistoryInOrdersFragment(),
        HistoryInfosFragment(),
        HistoryProjectFragment()
    )

    private lateinit var viewModel: MyHistoryViewModel

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_my_history
    }

    override fun initViews() {
        initViewPager()
    }

    private fun initViewPager() {
        viewModel = ViewModelProvider(this).get(MyHistoryViewModel::class.java)

        iv_back.setOnClickListener { finish() }
        pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = fragments.size
            // The same fragment instances are returned every time rather than built per position.
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }

        // With four pages and a limit of 4, every tab's fragment stays created, so each keeps
        // observing deleteSignal.
        pager.offscreenPageLimit = titles.size
        tab_layout.setupWithViewPager(pager)

        btn_delete.setOnClickListener {
            // Maps the tab to the type code given to DeleteOrderDialog, for example the fourth tab
            // (index 3) gives 13.
            val type = when (tab_layout.selectedTabPosition) {
                0 -> 8
                1 -> 9
                2 -> 21
                3 -> 13
                else -> 8
            }

            val dialog = DeleteOrderDialog(getString(R.string.delete_history_title), type, "0")
            dialog.show(supportFragmentManager, DeleteOrderDialog::class.java.name)
            dialog.listener = (object : DeleteOrderDialog.OnDeleteConfirmedListener {

                override fun onConfirm() {
                    // The tab is read again when confirmation arrives, not when the button was
                    // pressed.
                    val signal = when (tab_layout.selectedTabPosition) {
                        0 -> "0"
                        1 -> "1"
                        2 -> "2"
                        3 -> "3"
                        else -> return
                    }
                    // postValue delivers on the main thread, and each fragment compares the value
                    // with its own tab index.
                    viewModel.deleteSignal.postValue(signal)
                }
            })
        }
    }
}
