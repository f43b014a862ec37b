package com.norsaro.cpytrade.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.norsaro.cpytrade.ui.copyright.CopyrightListFragment

class CopyrightFragAdapter(fm: FragmentManager?, val data: ArrayList<String>?)
    : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Pages are shifted by one: position 0 builds newInstance(-1), position 1 builds
        // newInstance(0).
        return CopyrightListFragment.newInstance(position - 1)
    }

    override fun getCount(): Int {
        // A null title list means no pages.
        return data?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // getOrNull returns a null title instead of throwing for an out-of-range position.
        return data?.getOrNull(position)
    }
}
