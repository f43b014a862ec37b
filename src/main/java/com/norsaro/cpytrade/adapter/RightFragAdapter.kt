/*
 * Pager adapter that builds one RightListFragment per title in data, with the title list giving
 * both the page count and the tab labels.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.norsaro.cpytrade.ui.copyright.RightListFragment

/**
 * 知识产权列表
 */
class RightFragAdapter(fm: FragmentManager,
                       val data: ArrayList<String>?) : FragmentStatePagerAdapter(fm){
    override fun getItem(position: Int): Fragment {
        // Pages are shifted by one: page 0 builds newInstance(-1), page 1 builds newInstance(0).
        return RightListFragment.newInstance(position - 1)
    }

    override fun getCount()=data?.size ?: 0

    override fun getPageTitle(position: Int): CharSequence? = data?.getOrNull(position)

}
