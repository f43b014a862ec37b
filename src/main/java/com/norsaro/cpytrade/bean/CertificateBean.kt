/*
 * Immutable record of one certificate entry, holding authorisation status, certificate, member,
 * work-type and work fields. Serializable lets the whole object be passed through Java
 * serialization.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

/**
 * workId defaults to 0 when it is omitted.
 */
data class CertificateBean(val applyTime:String,val authStatus:Int,val authStatusStr:String,val authTime:String,val certificateAddr:String,val certificateUrl:String
,val fileId:String,val firstWorkType:Int,val memberName:String,val id:String,val imgUrls:String,val memberId:Int,val secondWorkType:Int,
                           val workTypeName:String,val secondWorkTypeName:String,val firstWorkTypeName:String,val workCover:String
                           ,val workDesc:String,val workName:String,val workId:Int=0):Serializable { }
