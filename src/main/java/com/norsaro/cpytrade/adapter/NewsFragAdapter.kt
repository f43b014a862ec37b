/*
 * Makes one NewListFragment page for each NewCategory, keyed by its categoryCode and titled with
 * its categoryName. With null data the count is 0, so no page is requested.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.norsaro.cpytrade.bean.NewCategory
import com.norsaro.cpytrade.ui.news.NewListFragment
import java.util.ArrayList

class NewsFragAdapter(fm: FragmentManager, private val data: ArrayList<NewCategory>?) :
    FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        val item = data?.get(position)
        // get throws for an out-of-range position, while getPageTitle uses getOrNull and returns
        // null in that case.
        return NewListFragment.newInstance(item?.categoryCode ?: "")
    }

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    fun getData(): ArrayList<NewCategory>? {
        return data
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return data?.getOrNull(position)?.categoryName
    }

}
