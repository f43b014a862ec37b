/*
 * Defines consecutive view-type ids from 0 to 5, each one higher than the last.
 */
package com.norsaro.cpytrade.adapter

const val VT_BANNER = 0
const val VT_EXPOED = VT_BANNER + 1
const val VT_GRID_ITEM = VT_EXPOED + 1
const val VT_TRADEHIS = VT_GRID_ITEM + 1
const val VT_HOT_IP = VT_TRADEHIS + 1
const val VT_VIEWPAGER = VT_HOT_IP + 1
