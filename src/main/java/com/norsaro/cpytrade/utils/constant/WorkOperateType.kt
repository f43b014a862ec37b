/*
 * Codes the operation buttons in the IP studio as 1 to 4. The IntDef annotation, named like the
 * object itself, limits annotated ints to these values.
 */
package com.norsaro.cpytrade.utils.constant

import androidx.annotation.IntDef

/**
 * IP工作室操作按钮类型
 */
object WorkOperateType {
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(CertOperate, ApplayCert, PublishDeal, WORKASSESS)
    annotation class WorkOperateType
    /**
     * IP持证人（卸任）
     */
    const val CertOperate = 1
    /**
     * 创作人（作者）
     */
    const val ApplayCert = 2
    /**
     *发布作品
     */
    const val PublishDeal = 3
    /**
     * IP价值评估
     */
    const val WORKASSESS = 4
}
