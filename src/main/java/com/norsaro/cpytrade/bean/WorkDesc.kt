/*
 * Holds one work record: its first- and second-level types, member id, cover, description,
 * timestamp strings, and the image and file lists, both typed as Img.
 */
package com.norsaro.cpytrade.bean

data class WorkDesc (
  val firstWorkType: Int,
  val firstWorkTypeName: String,
  val gmtCreate: String,
  val gmtModified: String,
  val id: Int,
  val memberId: Int,
  val secondWorkType: Int,
  val secondWorkTypeName: String,
  val workCover: String,
  val workDesc: String,
  val workName: String,
  val workTypeName: String,
  val imgList: ArrayList<Img>,
  val fileList: ArrayList<Img>
)
