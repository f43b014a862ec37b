/*
 * Comment operations: listing, posting and liking comments and replies, and reading the comments
 * on an order. Paged lists deliver through BasePagerObserver, single results through BaseObserver.
 */
package com.norsaro.cpytrade.model

import android.content.Context

import com.norsaro.cpytrade.bean.CommentBean
import com.norsaro.cpytrade.bean.OrderComment
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver

import java.util.ArrayList

interface IComment {
	//获取地标评论
	fun getCommentList(context: Context, landmarkId:Int, page: Int, call: BasePagerObserver<ArrayList<CommentBean>>)

	//发布评论
	fun sendComment(context: Context, lankId: Int, lanName: String, comment: String, call: BaseObserver<CommentBean>)

	/**
	 * Paged like getCommentList, using the same pager observer and CommentBean list.
	 */
	fun getReplayCommentData(context: Context, id: Int, page: Int, call: BasePagerObserver<ArrayList<CommentBean>>)

	// state  点赞状态 1 ：地标点赞，2：地标取消点赞，3：地标评论点赞，4，：地标评论取消点赞
	fun actionLike(context: Context, state: Int, landmarkId: Int, call: BaseObserver<String>)

	//发布评论回复
	fun sendReplyComment(context: Context, commentId: Int, replyContent: String, call: BaseObserver<CommentBean>)

	/**
	 * Unlike the rest, looks up by order and yields a single OrderComment.
	 */
	fun queryOrderComments(context: Context, orderId: Int, call: BaseObserver<OrderComment>)
}
