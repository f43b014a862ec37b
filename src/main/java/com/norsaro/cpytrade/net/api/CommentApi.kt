/*
 * Declares the Retrofit endpoints for comments: paged comment lists for a landmark, paged replies
 * to one comment, the comments on an order, posting a comment or a reply, and changing a like.
 * Each method returns an RxJava Observable of ResultResponse, and the request is sent when that
 * Observable is subscribed. POST methods send form-encoded fields and GET methods put their
 * arguments in the query string. The calls share no state and can be made in any order.
 */
package com.norsaro.cpytrade.net.api

import com.norsaro.cpytrade.bean.CommentBean
import com.norsaro.cpytrade.bean.OrderComment
import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation of this interface. The paths have no leading slash, so they
 * resolve against the base URL of the Retrofit instance.
 */
interface CommentApi {
    /**
     * 查询评论列表 根据IP
     */
    @FormUrlEncoded
    @POST("api-agr-service/landmark/findLandmakrComment")
    fun getCommentListByIp(@Field("landmarkId") landmarkId: Int, @Field("page") page: Int): Observable<ResultResponse<ArrayList<CommentBean>>>

    @GET("api-agr-service/landmark/findReplyByCommentId")
    fun getReplayCommentData(@Query("copyrightLandmarkCommentId") id: Int, @Query("page") page: Int): Observable<ResultResponse<ArrayList<CommentBean>>>

    /**
     * Returns a single OrderComment for the order rather than a list, and takes no page argument.
     */
    @GET("api-agr-service/order/queryOrderComments")
    fun queryOrderComments(@Query("orderId") orderId: Int): Observable<ResultResponse<OrderComment>>

    /**
     * 对IP 发送信息
     */
    @FormUrlEncoded
    @POST("api-agr-service/landmarkComment/insertComment")
    fun sendComment(
        @Field("cpyId") cpyId: Int, @Field("cpyName") cpyName: String, @Field(
            "comments"
        ) comments: String
    ): Observable<ResultResponse<CommentBean>>

    /**
     * 对评论发送回复
     */
    @FormUrlEncoded
    @POST("api-agr-service/landmarkComment/reply")
    fun sendReplyComment(
        @Field("commentId") commentId: Int,
        @Field("replyContent") replyContent: String
    )
            : Observable<ResultResponse<CommentBean>>

    /**
     * 对IP 点赞 (评论)
     */
    @FormUrlEncoded
    @POST("api-agr-service/landmark/changeLike")
    fun actionLike(@Field("state") state: Int, @Field("landmarkId") landmarkId: Int): Observable<ResultResponse<String>>

}
