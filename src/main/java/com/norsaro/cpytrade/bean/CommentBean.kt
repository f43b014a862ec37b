package com.norsaro.cpytrade.bean

import java.io.Serializable
import java.util.ArrayList

/**
 *   @desc  : 评论
 */
data class CommentBean(
    val commentTime: String,//评论时间
    val content: String,//评论内容
    val face: String,
    val memberId: Int,
    var replyNum: Int,
    var likeNum: Int,//评论点赞量
    val memberName: String,//评论人名字
    val copyrightLandmarkCommentId: Int,
    var reply: ArrayList<CommentBean>,
    val replyContent: String,//回复内容
    val replyTime: String,//回复时间
    val convertTime: String,//评论转换时间如 5分钟前
    var isPrase:Boolean = false
) : Serializable
