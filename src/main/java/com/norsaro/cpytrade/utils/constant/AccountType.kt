/*
 * Defines the integer codes for personal (1) and company (2) accounts, with an IntDef annotation
 * that limits annotated ints to these two.
 */
package com.norsaro.cpytrade.utils.constant

import androidx.annotation.IntDef

/**
 * 个人 企业
 */
object AccountType {
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(PERSON, COMPANY)
    annotation class AccountType_2

    /**
     * 个人
     */
    const val PERSON = 1
    /**
     * 企业
     */
    const val COMPANY=2
}
