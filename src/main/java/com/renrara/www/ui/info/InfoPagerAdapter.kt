/*
 * Feeds a pager a fixed list of fragments and a parallel list of titles, matched by index; titles
 * must have at least as many entries as fragments.
 */
package com.renrara.www.ui.info

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class InfoPagerAdapter(
    fragmentManager: FragmentManager, private val fragments: List<Fragment>,private val titles:List<String>
) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getPageTitle(position: Int): String {
        return titles[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
