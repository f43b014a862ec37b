/*
 * Supplies a pager with one list fragment per entry of data, titled by that entry.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.norsaro.cpytrade.ui.worksassess.fragment.Assess02ListFragment

class Assess02FragAdapter(fm: FragmentManager?, val data: ArrayList<String>?) :
    FragmentStatePagerAdapter(fm) {

    /**
     * Each page index is shifted down by one, so page 0 gets -1 and page 2 gets 1.
     */
    override fun getItem(position: Int): Fragment = Assess02ListFragment.newInstance(position - 1)

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence? = data?.getOrNull(position)

}
