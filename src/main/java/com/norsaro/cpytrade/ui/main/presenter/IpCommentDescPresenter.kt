/*
 * Fetches the reply comments of one item page by page through CommentModel and posts a reply. Each
 * outcome goes to the attached view through mView, so callbacks do nothing while mView is null.
 * getIpReplayData loads page 1 and getMoreReplayData asks for the page after currentPage. Both
 * store the pager that the response reports in currentPage, so the first load has to succeed
 * before paging continues from the right place.
 */
package com.norsaro.cpytrade.ui.main.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.CommentBean
import com.norsaro.cpytrade.model.impl.CommentModel
import com.norsaro.cpytrade.ui.main.constract.IpCommentDescConstract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.HttpResultCode

import java.util.ArrayList

class IpCommentDescPresenter(val context: Context):BasePresenter<IpCommentDescConstract.View>
(),IpCommentDescConstract.Presenter{

    /**
     * Last page reported by the server. Example: after a response with pager 3, getMoreReplayData
     * requests page 4.
     */
    var currentPage = 1

    override fun praseActionApi() {

    }

    override fun onCreate() {

    }

    override fun onSaveInstanceState(outState: Bundle?) {

    }

    override fun getIpReplayData(ipId: Int) {
        // This always requests page 1, so this call also restarts paging.
        CommentModel.getInstance().getReplayCommentData(context,ipId,1,
                object :BasePagerObserver<ArrayList<CommentBean>>(context){
                    override fun onSuccess(result: ArrayList<CommentBean>?, pager: Int) {
                        mView?.loadMoreReplayComment(result)
                        currentPage = pager
                    }
                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        // NET_NO_USE marks a missing connection, which gets its own view state;
                        // any other failure shows the general error.
                        if(code == HttpResultCode.NET_NO_USE){
                            mView?.showNotNet()
                        }else{
                            mView?.showError()
                        }

                    }
                })
    }

    override fun getMoreReplayData(ipId: Int) {
        CommentModel.getInstance().getReplayCommentData(context,ipId,currentPage+1,
                object :BasePagerObserver<ArrayList<CommentBean>>(context){
                    override fun onSuccess(result: ArrayList<CommentBean>?, pager: Int) {
                        mView?.loadMoreReplayComment(result)
                        currentPage = pager
                    }
                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        // currentPage is left as it was, so a retry asks for the same page again.
                        mView?.loadMoreFaile()
                    }
                })
    }

    override fun sendCommentData(commentId: Int,  replyContent: String) {
        CommentModel.getInstance().sendReplyComment(context,commentId, replyContent,
                object : BaseObserver<CommentBean>(context){
                    override fun onSuccess(result: CommentBean?) {
                        mView?.loadSendComSuc(result!!)
                    }
                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        mView?.loadSendFaile()
                    }
                })
    }
}
