/*
 * Defines the view and presenter pair for the replies under one comment. The reply list loads and
 * pages like the comment list, and sending a reply reports either success or failure.
 */
package com.norsaro.cpytrade.ui.main.constract

import com.norsaro.cpytrade.bean.CommentBean
import com.selnora.common.base.IBaseContract

interface IpCommentDescConstract {

    interface  View : IBaseContract.View{
        fun loadReplayData(data : ArrayList<CommentBean>?)
        fun loadMoreReplayComment(data: ArrayList<CommentBean>?)
        fun loadMoreFaile()
        fun loadSendFaile()
        /**
         * Unlike the list callbacks, this takes a non-null CommentBean, so a presenter must not
         * call it without data.
         */
        fun loadSendComSuc(data: CommentBean)
    }

    interface Presenter : IBaseContract.Presenter<View>{
        fun getIpReplayData(ipId : Int)
        fun getMoreReplayData(ipId : Int)
        fun praseActionApi()
        fun sendCommentData(commentId : Int,replyContent : String)
    }

}
