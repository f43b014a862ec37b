/*
 * Immutable record of a member's authentication details, combining personal identity images and
 * numbers with company, contact and profession data.
 */
package com.norsaro.cpytrade.bean

/**
 * Every property is a non-null val without a default, so each of the 22 values must be supplied,
 * and equality and copy cover all of them.
 */
data class AuthBean(

        val address:String,
        val backImg:String,
        val companyImg:String,
        val authreason:String,
        val companyName:String,
        val companyTypeName:String,
        val contactsName:String,
        val contactsTel:String,
        val creditcode:String,
        val frontImg:String,
        val idNo:String,
        val introduce:String,
        val memberAuthId:Int,
        val memberId:Int,
        val memberProfession:Int,
        val memberProfessionName:String,
        val mobile:String,
        val passportsImg:String,
        val permitImg:String,
        val realAuthType:Int,
        val realTime:String,
        val realname:String
)
