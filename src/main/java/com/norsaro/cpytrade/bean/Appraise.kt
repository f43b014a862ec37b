/*
 * Describes one review entry, with its text, time, author, reply and score, as an immutable value.
 */
package com.norsaro.cpytrade.bean

/**
 * Unlike ApplyRefundParams, this class does not implement Serializable.
 */
data class Appraise(val appraiseContent: String,
                    val appraiseTime: String,
                    val buyOrSell: String,
                    val face: String,
                    val isAdditional: Int,
                    val landmarkId: Int,
                    val landmarkName: String,
                    val memberId: Int,
                    val memberName: String,
                    val replyContent: String,
                    val replyMemberName: String,
                    val score: Float)
