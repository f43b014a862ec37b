/*
 * Shows the comments for one landmark and lets the user post top-level comments, reply to a
 * comment, like a comment, or open the commenter's profile or the sub-comment screen. newInstance
 * stores the LandmarkOV in the arguments, and initData must read it before initWidget,
 * lazyFetchData or any event uses landmarkOV. lazyFetchData asks the presenter for the first page.
 * The presenter answers through loadCommentData, loadMoreComment, loadSendComSuc and the failure
 * callbacks. A single InputCommentDialog is reused, and its listener is swapped on every open so
 * that sending goes either to the landmark or to the tapped comment.
 */
package com.norsaro.cpytrade.ui.main.descfrag

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.CommentAdapter
import com.norsaro.cpytrade.bean.CommentBean
import com.norsaro.cpytrade.bean.LandmarkOV
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.main.IPCommentDescActivity
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.main.constract.IpCommentConstract
import com.norsaro.cpytrade.ui.main.presenter.IpCommentPresenter
import com.norsaro.cpytrade.ui.me.PersonDescActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.widget.dialog.InputCommentDialog
import com.norsaro.cpytrade.widget.dialog.NumListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selnora.common.base.BaseFragment
import com.selnora.common.utils.loadimg.ImageLoadUtil
import kotlinx.android.synthetic.main.fragment_comment.*

/**
 * ip的评论
 */

class IPCommentFragment : BaseFragment<IpCommentConstract.Presenter, IpCommentConstract.View>(), IpCommentConstract.View {

    // Starts empty; loadCommentData fills it with the first page and addData appends later pages.
    var mAdapter = CommentAdapter(null)

    // Created on the first showInputDialog call, then reused; it is dismissed on a successful send
    // and reset on a failed one.
    var inputDialog: InputCommentDialog? = null
    // Set in initData; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var landmarkOV: LandmarkOV

    override fun lazyFetchData() {
        // The loading state stays until loadCommentData calls showContent.
        showLoading("加载中...")
        wg_comment_recycle.adapter = mAdapter
        reLoadData()
    }

    override fun initPresenter(): IpCommentConstract.Presenter {
        // The host must be an IPDescriptionActivity, otherwise this cast throws.
        return IpCommentPresenter(activity as IPDescriptionActivity)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // If the argument is missing, casting null to the non-null type throws; newInstance always
        // supplies it.
        landmarkOV = arguments?.getSerializable(IPBEAN) as LandmarkOV
    }

    override fun initWidget() {
        // For example, commentTotal 12 shows "(12)"; posting a comment here does not update it.
        wg_comment_count.text = "(${landmarkOV.commentTotal})"

        wg_comment_recycle.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        AdapterUtis.initRecyAdapter(mAdapter, context!!)

        // The avatar URL is null when no local user info exists.
        ImageLoadUtil.getInstance().loadCircleImg(context!!,wg_head, UserModel.getInstance().userInfoByLocal?.face)


    }

    override fun bindEvent() {
        //条目子控件点击
        mAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->

            var commo = mAdapter.data[i] as CommentBean

            when (view.id) {
                R.id.wg_head -> {
                    PersonDescActivity.launcher(activity as IPDescriptionActivity,commo.memberId)
                }
                R.id.wg_repaly_bar -> { //进入二级评论

                    IPCommentDescActivity.launcher(activity as IPDescriptionActivity,commo)

                }

                R.id.wg_prase ->{//点赞

                    // The like is toggled only locally, with no presenter call: isPrase false and
                    // likeNum 4 becomes true and 5, and a second tap restores 4.
                    commo.isPrase = !commo.isPrase
                    if (commo.isPrase) {
                        commo.likeNum  = commo.likeNum + 1
                    } else {
                        commo.likeNum = commo.likeNum - 1
                    }

                    mAdapter.notifyItemChanged(i)
                }
            }
        })

        //回复评论
        mAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, i ->

            val commo = mAdapter.data[i] as CommentBean
            // Reply mode passes the row position so that loadSendComSuc can find the parent
            // comment to update.
            showInputDialog(false,i,commo)
        })

        //加载更多
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Results come back through loadMoreComment, or loadMoreFaile on error.
                mPresenter?.getMoreCommentData(landmarkOV.landmarkId)
            }

        }, wg_comment_recycle)

        //输入框
        wg_input_show.setOnClickListener {
            showInputDialog(true)
        }
    }


    override fun reLoadData() {
        mPresenter?.getIpCommentData(landmarkOV.landmarkId)
    }

    // postion and commentBean are used only when isParentReplay is false.
    fun showInputDialog(isParentReplay: Boolean, postion: Int = 0, commentBean: CommentBean? = null) { //true 是父级回复
        if (inputDialog == null) {
            inputDialog = InputCommentDialog(activity as IPDescriptionActivity)
        }

        if (isParentReplay) {

            // The listener is replaced on each call, so the most recent open decides where the
            // text is sent.
            inputDialog?.setListener(object : NumListener{
                override fun onResult(result: String?) {
                    mPresenter?.sendCommentData(landmarkOV.landmarkId,landmarkOV.landmarkName,result?:"")
                }

            })
        } else {
            inputDialog?.setListener(object : NumListener{
                override fun onResult(result: String?) {
                    // Sends -1 as the comment id when no comment was given.
                    mPresenter?.sendReplyComment(commentBean?.copyrightLandmarkCommentId ?: -1,result?:"",postion)
                }

            })
        }
        inputDialog?.show()
    }

    override fun loadCommentData(data: ArrayList<CommentBean>?) {
        mAdapter.setNewData(data)
        showContent()
    }

    override fun loadMoreComment(data: ArrayList<CommentBean>?) {
        // A null list throws here; an empty list tells the adapter there are no more pages.
        if (data!!.size > 0) {
            mAdapter.addData(data)
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    // For example, a successful reply to row 3 is prepended to that comment's reply list, raises
    // its replyNum by one and redraws row 3.
    override fun loadSendComSuc(data: CommentBean?, isParentComment: Boolean, postion: Int) {
        if (isParentComment && data!= null) { //父级评论
            // A new top-level comment goes to the top of the list.
            mAdapter.addData(0,data)
        }
        if (!isParentComment  && data!= null) { //二级评论

            var parentComment = mAdapter.data[postion] as CommentBean

            if (parentComment.reply == null) {
                // The reply list may be null for a comment without replies, so it is created
                // before the insert.
                parentComment.reply = arrayListOf()
            }
            parentComment.reply.add(0,data)
            parentComment.replyNum = parentComment.replyNum + 1
            mAdapter.notifyItemChanged(postion)
        }
        inputDialog?.dismiss()
    }

    override fun loadSendComFaile() {
        // The dialog stays open so the user can try again.
        inputDialog?.resetStatus()
    }

    override fun loadMoreFaile() {
        mAdapter.loadMoreFail()
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_comment
    }

    override fun initSetContentBefore() {

    }

    companion object{
        /**
         * The argument key that newInstance writes and initData reads.
         */
        const val IPBEAN = "ipbean"
        /**
         * 返回fragment 对象
         */
        @JvmStatic
        fun newInstance(landmarkOV: LandmarkOV) =
            IPCommentFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(IPBEAN,landmarkOV)
                }
            }
    }
}
