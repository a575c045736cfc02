/*
 * Switches among three child fragments under a tab bar, adding each child once and then toggling
 * visibility with show/hide transactions. Tab selection drives swichFragment, which uses lastIndex
 * to know which child to hide.
 */
package com.renrara.www.ui.release

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.ui.home.FastInFragment
import com.renrara.www.ui.home.FastMyReleaseFragment
import com.renrara.www.ui.home.FastOutFragment

class ReleaseFragment : MyBaseFragment() {
    /**
     * The order must match the order of the tabs added below, since a tab's position indexes this
     * list directly.
     */
    private val fragmentlist: ArrayList<Fragment> = arrayListOf(
        FastOutFragment(), FastInFragment(), FastMyReleaseFragment()
    )
    /**
     * A value of -1 means no child has been shown yet, so there is nothing to hide.
     */
    private var lastIndex=-1


    override fun getLayoutId(): Int {
        return R.layout.fragment_release
    }

    override fun initViews() {
        initView()

    }

    private fun initView(){

        // The listener is registered before the tabs are added, so the initial selection already
        // triggers a switch.
        requireView().findViewById<TabLayout>(R.id.tabRelease).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    swichFragment(tab.position)
                } catch (e: Exception) {
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })


        // Passing true selects this tab as it is added, so child 0 is shown first.
        requireView().findViewById<TabLayout>(R.id.tabRelease).addTab(requireView().findViewById<TabLayout>(R.id.tabRelease).newTab().setText("发布转店"), true)
        requireView().findViewById<TabLayout>(R.id.tabRelease).addTab(requireView().findViewById<TabLayout>(R.id.tabRelease).newTab().setText("发布找店"))
        requireView().findViewById<TabLayout>(R.id.tabRelease).addTab(requireView().findViewById<TabLayout>(R.id.tabRelease).newTab().setText("我的发布"))


    }


    // Shows the child fragment at the given tab position, adding it on first use and hiding the previous one.
    private fun swichFragment(position: Int) {
        // Reselecting the current position commits nothing.
        if (lastIndex == position) {
            return
        }

        if (fragmentlist[position].isAdded) {

            childFragmentManager.beginTransaction().show(fragmentlist[position])
                .hide(fragmentlist[lastIndex]).commitAllowingStateLoss()
        } else {
            // On the first call lastIndex is still -1, so only an add is committed.
            if (lastIndex != -1) {
                childFragmentManager.beginTransaction().add(R.id.containerRelease, fragmentlist[position])
                    .hide(fragmentlist[lastIndex]).commitAllowingStateLoss()
            } else {
                childFragmentManager.beginTransaction().add(R.id.containerRelease, fragmentlist[position])
                    .commitAllowingStateLoss()
            }
        }
        // This update is skipped if a transaction throws, because the listener swallows the
        // exception.
        lastIndex = position
    }



}
