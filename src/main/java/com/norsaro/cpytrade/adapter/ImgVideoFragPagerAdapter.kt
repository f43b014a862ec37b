/*
 * Pages a title-to-fragment map: position n takes the map's nth entry in iteration order, using
 * its value as the page and its key as the title; a null map gives no pages.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import java.util.HashMap

class ImgVideoFragPagerAdapter(fm: FragmentManager,var data: HashMap<String,Fragment>?) : FragmentPagerAdapter(fm) {

  override fun getItem(position: Int): Fragment {
    return data?.toList()?.get(position)?.second!!
  }

  override fun getCount(): Int {
    return data?.size?:0
  }

  override fun getPageTitle(position: Int): CharSequence? {
    return data?.toList()?.get(position)?.first
  }

}
