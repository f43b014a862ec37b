/*
 * Holds the string tags that identify menu entries, with a StringDef annotation that lint uses to
 * reject any other string where it is applied.
 */
package com.norsaro.cpytrade.utils.constant

import androidx.annotation.StringDef

/**
 * Function:菜单项标签
 */
object MenuMark {
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(zycj, cqsq, cqzr, sq, cqcz, dzbq, xwzx, jp)
    annotation class MenuMark_2


    /**
     * Each value is spelled the same as its constant name; for example, zycj holds "zycj".
     */
    const val zycj = "zycj"//作品创建
    const val cqsq = "cqsq"//版权申请
    const val cqzr = "cqzr"//版权转让
    const val sq = "sq"//海外授权
    const val cqcz = "cqcz"//版权存证
    const val dzbq = "dzbq"//数字版权
    const val xwzx = "xwzx"//卸任中心
    const val jp = "jp"//竞拍会
}
