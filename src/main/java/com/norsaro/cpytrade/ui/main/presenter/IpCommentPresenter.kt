/*
 * Drives the comment list of one item through CommentModel: the first page, further pages, a new
 * top-level comment and a reply to an existing comment. Results go to mView. The first load
 * requests page 1 and later loads request currentPage + 1, and each success stores the server's
 * pager. Both send methods report success through loadSendComSuc, telling the two cases apart by a
 * boolean, and both report failure through loadSendComFaile.
 */
package com.norsaro.cpytrade.ui.main.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.CommentBean
import com.norsaro.cpytrade.model.impl.CommentModel
import com.norsaro.cpytrade.ui.main.constract.IpCommentConstract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.HttpResultCode

import java.util.ArrayList

class IpCommentPresenter(val context: Context) : BasePresenter<IpCommentConstract.View>(),
        IpCommentConstract.Presenter {

    /**
     * Page number from the latest successful list response; getMoreCommentData requests the page
     * after it.
     */
    var currentPage = 1

    override fun getIpCommentData(ipId: Int) {
        CommentModel.getInstance().getCommentList(context, ipId, 1,
                object : BasePagerObserver<ArrayList<CommentBean>>(context) {
                    override fun onSuccess(result: ArrayList<CommentBean>?, pager: Int) {
                        mView?.loadCommentData(result)
                        currentPage = pager
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        if (code == HttpResultCode.NET_NO_USE) {
                            mView?.showNotNet()
                        } else {
                            mView?.showError()
                        }
                    }
                })
    }

    override fun getMoreCommentData(ipId: Int) {
        // Example: with currentPage 2 this requests page 3. On failure currentPage stays 2, so a
        // retry repeats page 3.
        CommentModel.getInstance().getCommentList(context, ipId, currentPage + 1,
                object : BasePagerObserver<ArrayList<CommentBean>>(context) {
                    override fun onSuccess(result: ArrayList<CommentBean>?, pager: Int) {
                        mView?.loadMoreComment(result)
                        currentPage = pager
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        mView?.loadMoreFaile()
                    }
                })
    }

    override fun sendCommentData(cpyId: Int,cpyName: String,  comments: String) {
        CommentModel.getInstance().sendComment(context,cpyId,cpyName, comments,
                object : BaseObserver<CommentBean>(context) {
                    override fun onSuccess(result: CommentBean?) {
                        // true marks a top-level comment, so no list position is passed.
                        mView?.loadSendComSuc(result,true)
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        mView?.loadSendComFaile()
                    }
                })
    }

    override fun sendReplyComment(commentId: Int,  replyContent: String, postion: Int) {
        CommentModel.getInstance().sendReplyComment(context,commentId, replyContent,
                object : BaseObserver<CommentBean>(context){
                    override fun onSuccess(result: CommentBean?) {
                        // false marks a reply; postion is handed back to the view unchanged,
                        // alongside the new reply.
                        mView?.loadSendComSuc(result,false,postion)
                    }
                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        mView?.loadSendComFaile()
                    }
                })
    }

    override fun praseActionApi() {

    }

    override fun onCreate() {

    }

    override fun onSaveInstanceState(outState: Bundle?) {

    }
}
