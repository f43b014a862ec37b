/*
 * Defines the view and presenter pair for an item's comment list. It covers a first load, paging
 * with a separate failure callback, and posting either a new comment or a reply, each with its own
 * success and failure callbacks.
 */
package com.norsaro.cpytrade.ui.main.constract

import com.norsaro.cpytrade.bean.CommentBean
import com.selnora.common.base.IBaseContract

interface IpCommentConstract {

    interface View : IBaseContract.View {
        fun loadCommentData(data : ArrayList<CommentBean>?)
        fun loadMoreComment(data : ArrayList<CommentBean>?)
        fun loadMoreFaile()
        /**
         * postion defaults to 0 when omitted; overrides cannot change this default.
         */
        fun loadSendComSuc(data : CommentBean?, isParentComment : Boolean,  postion  : Int = 0 )
        fun loadSendComFaile()
    }

    interface Presenter : IBaseContract.Presenter<View>{
        fun getIpCommentData(ipId : Int)
        fun getMoreCommentData(ipId: Int)
        fun praseActionApi()
        fun sendCommentData(cpyId : Int , cpyName : String, comments : String)
        fun sendReplyComment(commentId : Int, replyContent: String, postion: Int)
    }
}
