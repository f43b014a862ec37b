/*
 * Holds one member's account, contact and profile values as a Serializable data class, with
 * Java-visible accessors that return those values under renamed JVM names.
 */
package com.norsaro.cpytrade.bean

import com.norsaro.cpytrade.utils.constant.AccountType
import com.norsaro.cpytrade.utils.constant.CopyrightApproveStatus
import java.io.Serializable

/**
 * realNameStatus is the only parameter with a default, and required parameters follow it, so
 * callers can leave it out only by passing the later arguments by name.
 */
data class UserInfo(
    val accountMoney: Float,
    val province: String,
    val city: String?,
    val region: String,
    val contactsName: String,
    val isVipMember: Int,
    val assessMemberStatus: Int,
    val vipExpireTime: String,
    val contactsTel: String,
    val companyName: String,
    val companyPhone: String,
    val address: String,
    val professionStr: String,
    var memberProfession: Int?,
    var traderPasswordStatus: Int,
    val efScore: Float,
    val email: String,
    val face: String,
    val holisticScore: Float,
    val introduce: String,
    val isAttestation: Int,
    val memberId: Int,
    val memberLabel: String,
    val mobile: String,
    val memberName: String,
    val qqName: String,
    @AccountType.AccountType_2
    val registerType: Int,
    val registerTypeStr: String,
    @CopyrightApproveStatus.Status
    var realNameStatus: String = "",
    val serviceScore: Float,
    val wxName: String,
    val isPublic: Int

):Serializable
{
    // Each function returns its property unchanged. @JvmName is needed because the property's
    // generated getter already takes the plain name, and the JVM signatures would otherwise clash.
    @JvmName("isAttestationFun") fun isAttestation() = isAttestation
    @JvmName("isVipMemberFun") fun isVipMember() = isVipMember
    @JvmName("getFaceFun") fun getFace() = face
    @JvmName("getMemberNameFun") fun getMemberName() = memberName
    @JvmName("getRealNameStatusFun") fun getRealNameStatus() = realNameStatus
    @JvmName("getRegisterTypeFun") fun getRegisterType() = registerType
}
