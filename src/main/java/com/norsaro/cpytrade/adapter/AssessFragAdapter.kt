/*
 * Builds one AssessListFragment page per map entry, passing the key to the fragment and using the
 * value as the tab title.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.norsaro.cpytrade.ui.worksassess.fragment.AssessListFragment

class AssessFragAdapter(fm: FragmentManager?, val data: HashMap<Int, String>) : FragmentStatePagerAdapter(fm) {
    /**
     * Page order is the HashMap's iteration order, not key order.
     */
    override fun getItem(position: Int): Fragment = AssessListFragment.newInstance(data.toList()[position].first)

    override fun getCount(): Int {
        return data.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return data.toList()[position].second
    }

}
