/*
 * State pager that builds a new IpListFragment for each tab title, passing the position and the
 * refresh flag.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.norsaro.cpytrade.ui.main.IpListFragment

/**
 * 首页的热门item Item
 */
class HotFragmentAdapter(fm: FragmentManager, var data: List<String>,var isOpenRefresh:Boolean = true,var dataType:Int) :
        FragmentStatePagerAdapter(fm) {


    override fun getItem(p0: Int): Fragment {
        // When dataType is 1, the second page (position 1) uses source type 2 instead; every other
        // page uses dataType.
        if (dataType == 1&&p0==1){
            return IpListFragment.newInstance(p0, isOpenRefresh, dataFromType = 2)
        }
        return IpListFragment.newInstance(p0, isOpenRefresh, dataFromType = dataType)
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return data.get(position)
    }
}
