/*
 * Immutable value holding one comment's time, content, landmark name, and commenter's face, name
 * and id.
 */
package com.norsaro.cpytrade.bean

data class MsgComment(val commentTime: String, val content: String, val face: String, val landmarkName: String,
                      val memberName: String,val memberId: Int)
