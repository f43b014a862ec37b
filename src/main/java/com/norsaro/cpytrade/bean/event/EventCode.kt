/*
 * Gathers integer event codes as compile-time constants; all ten values differ, and their declared
 * order does not follow numeric order.
 */
package com.norsaro.cpytrade.bean.event

object EventCode {
    const val GOCOMMENTCONTENT=0x101
    const val STARTANIM=0x102
    const val TOAST=0x103
    const val GO_SELECT_MODEL=0x111112
    const val GO_MY_ZIXUAN=0x111113
    const val DELETE_ACTION=0x111114
    const val MAIN_TAB_CURRENT=0x111116
    const val SEARCH_ACTION=0x111115
    const val SELECTDAY=0x111121
    const val REFRESHDATAUSER=0x111124
}
