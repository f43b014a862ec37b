/*
 * Sends comment, reply and like requests to ApiService.commentApi through one shared CommentModel.
 * Each call composes RxHelper.observableIO2Main(context) and subscribes the caller's observer. The
 * two list loaders take a page number and a BasePagerObserver, while the single-result calls take
 * a BaseObserver. Nothing is stored between calls.
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context

import com.norsaro.cpytrade.bean.CommentBean
import com.norsaro.cpytrade.bean.OrderComment
import com.norsaro.cpytrade.model.IComment
import com.norsaro.cpytrade.net.ApiService
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.RxHelper

import java.util.ArrayList

class CommentModel private constructor() : IComment {

    /**
     * The holder is built once, on first access through the companion, because the constructor is
     * private.
     */
    private object Singleton {
        val instance = CommentModel()
    }

    companion object {
        val instance = Singleton.instance
        /**
         * JvmName keeps this function apart from getInstance(), the JVM getter generated for
         * instance.
         */
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    override fun getCommentList(context: Context, landmarkId: Int, page: Int, call: BasePagerObserver<ArrayList<CommentBean>>) {
        // landmarkId is forwarded with page to getCommentListByIp, whose name differs from this
        // method.
        ApiService.commentApi.getCommentListByIp(landmarkId, page)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getReplayCommentData(context: Context, id: Int, page: Int, call: BasePagerObserver<ArrayList<CommentBean>>) {
        // Paged like getCommentList, with id and page forwarded as given to the same kind of
        // observer.
        ApiService.commentApi.getReplayCommentData(id, page)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun sendComment(context: Context, lankId: Int, lanName: String, comment: String, call: BaseObserver<CommentBean>) {
        // lankId, lanName and comment are sent in that order, and the resulting CommentBean
        // reaches call.
        ApiService.commentApi.sendComment(lankId, lanName, comment)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun sendReplyComment(context: Context, commentId: Int, replyContent: String, call: BaseObserver<CommentBean>) {
        ApiService.commentApi.sendReplyComment(commentId, replyContent)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun queryOrderComments(context: Context, orderId: Int, call: BaseObserver<OrderComment>) {
        ApiService.commentApi.queryOrderComments(orderId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun actionLike(context: Context, state: Int, landmarkId: Int, call: BaseObserver<String>) {
        // state is forwarded as given, so the API defines which values it accepts.
        ApiService.commentApi.actionLike(state, landmarkId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }
}
