package com.norsaro.cpytrade.utils.constant

import androidx.annotation.StringDef

/**
 * 版权审批结果
 */
object CopyrightApproveStatus {
    /**
     * All four constants, including no_approve, are accepted wherever this annotation is applied.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(complete_real_name, reject_real_name, no_approve, wait_approve)
    annotation class Status
    const val no_approve = ""
    /**
     * 实名认证中
     */
    const val wait_approve = "wait_approve"
    /**
     * 实名认证失败
     */
    const val reject_real_name = "reject_real_name"
    /**
     * 实名认证成功
     */
    const val complete_real_name = "complete_real_name"
}
