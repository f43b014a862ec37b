/*
 * Holds one work item's identifiers, status codes and display strings in read-only properties, and
 * implements Serializable so the whole record can be written by Java serialization.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

/**
 * Only isClick has a default of 0, so callers must pass every other argument; the generated
 * equals, hashCode and copy cover all of the properties listed here.
 */
data class WorkItemBean (
    val landmarkId:Int,
    val certDataId:Int,
    val worksAssessId:Int,
    val certId:Int,
    val applyId:Int,
    val landmarkStatus:Int,
    val certStatus:Int,
    val certDataStatus:Int,
    val worksAssessStatus:Int,
    val certUrl:String,
    val firstWorkTypeName:String,
    val secondWorkTypeName:String,
    val gmtCreate:String,
    val gmtModified:String,
    val id:Int,
    val isClick:Int = 0,
    val memberId:Int,
    val memberName:String,
    val workCover:String,
    val workDesc:String,
    val workName:String,
    val workTypeName:String,
    val certStatusStr:String,
    val hint:String,
    val propertyStatusStr:String
): Serializable
