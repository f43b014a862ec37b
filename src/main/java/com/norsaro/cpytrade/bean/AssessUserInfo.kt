/*
 * Holds one person's profile as an immutable value that nests lists of Award and Influence
 * entries, and data-class equality compares those lists element by element along with every other
 * field.
 */
package com.norsaro.cpytrade.bean

data class AssessUserInfo(
    val awardsRecordsList: List<Award>,
    val birthday: String,
    val createTime: String,
    val education: String,
    val id: Int,
    val publicInfluenceList: List<Influence>,
    val mediaInfluenceList: List<Influence>,
    val memberId: Int,
    val name: String,
    val school: String,
    val updateTime: String,
    val workExperience: String
)
