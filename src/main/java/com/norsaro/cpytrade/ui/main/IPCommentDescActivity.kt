package com.norsaro.cpytrade.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.KeyboardUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.CommentBean
import com.norsaro.cpytrade.ui.main.constract.IpCommentDescConstract
import com.norsaro.cpytrade.ui.main.presenter.IpCommentDescPresenter
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.activity_ipcomment_desc.*

class IPCommentDescActivity : BaseTradeActivity<IpCommentDescConstract.Presenter, IpCommentDescConstract.View>(), IpCommentDescConstract.View {

    // The presenter gets this activity as its view, so its results come back through the load
    // callbacks below.
    override fun initPresenter(): IpCommentDescConstract.Presenter? {
        return IpCommentDescPresenter(this)
    }


    companion object {
        const val INTENT_DATA = "commentBean"
        /**
         * Uses INTENT_DATA, the same key initData reads back with getSerializableExtra.
         */
        fun launcher(fromActivity: Activity, bean: CommentBean) {
            var intent = Intent(fromActivity, IPCommentDescActivity::class.java);
            intent.run {
                putExtra(INTENT_DATA, bean)
            }
            fromActivity.startActivity(intent)
        }
    }

    var commentBean: CommentBean ?= null
    // Starts with no data; rows arrive later through setNewData and addData.
    val mAdapter = IpCommentAdapter(null)

    class IpCommentAdapter(data: List<CommentBean>?) : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_replay_comment, data) {
        override fun convert(helper: BaseViewHolder?, item: CommentBean?) {
            if (helper == null) return
            helper.run {
                setText(R.id.wg_reply, item?.replyContent)
                setText(R.id.wg_name, item?.memberName)
                setText(R.id.wg_num, item?.likeNum.toString())
                setText(R.id.wg_rep_time, item?.convertTime)
                ImageLoadUtil.getInstance().loadCircleImg(mContext, getView<ImageView>(R.id.wg_head), item?.face)
            }
        }
    }

    override fun getStatusView(): MultipleStatusView {
        return wg_status
    }

    override fun getContentId(): Int {
        return R.layout.activity_ipcomment_desc
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The cast is to a nullable type, so a missing extra leaves commentBean null and later
        // requests fall back to id 0.
        commentBean = intent.getSerializableExtra(INTENT_DATA) as CommentBean?
        reLoadData()
    }

    override fun initWidget() {
        // With no parent comment, the header fields and the list setup are skipped entirely.
        if (commentBean == null) return
        topLayout.setTitle(commentBean?.replyNum.toString() + "条回复")
        ImageLoadUtil.getInstance().loadCircleImg(this, wg_head, commentBean?.face)
        wg_name.text = commentBean?.memberName
        wg_yu_time.text  = commentBean?.convertTime
        wg_replay_content.text = commentBean?.content
        wg_parase_count.text = commentBean?.likeNum.toString()

        AdapterUtis.initRecyAdapter(mAdapter, this)
        wg_recycle.layoutManager = LinearLayoutManager(this)
        wg_recycle.adapter = mAdapter
    }

    override fun bindEvent() {
        mAdapter.setOnLoadMoreListener(object :  BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                // Pages after the first are asked for with the same comment id used by reLoadData.
                mPresenter?.getMoreReplayData(commentBean?.copyrightLandmarkCommentId?:0)
            }

        }, wg_recycle)

        wg_btn_send.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Empty input is ignored; otherwise the button is disabled until loadSendComSuc or
                // loadSendFaile re-enables it, which blocks duplicate sends.
                if (wg_ed_comment.text.isNullOrEmpty()) return
                wg_btn_send.text = "发送中"
                wg_btn_send.isEnabled = false
                mPresenter?.sendCommentData(commentBean?.copyrightLandmarkCommentId?:0, wg_ed_comment.text.toString())
            }
        })
    }

    override fun reLoadData() {
        mPresenter?.getIpReplayData(commentBean?.copyrightLandmarkCommentId?:0)
    }

    // Replaces any rows already shown, so a reload starts the list over.
    override fun loadReplayData(data: ArrayList<CommentBean>?) {
        mAdapter.setNewData(data)
    }

    override fun loadMoreReplayComment(data: ArrayList<CommentBean>?) {
        // A non-empty page is appended and loading is reopened; an empty page tells the adapter
        // there is nothing more to load.
        if (data!!.size > 0) {
            mAdapter.addData(data)
            mAdapter.loadMoreComplete()
        }else{
            mAdapter.loadMoreEnd()
        }
    }

    // The new reply goes to the end of the list, after any loaded pages, then the input is cleared
    // and the button restored.
    override fun loadSendComSuc(data: CommentBean) {
        mAdapter.addData(data)
        KeyboardUtils.hideSoftInput(this)
        wg_ed_comment.setText("")
        wg_btn_send.text = "发送"
        wg_btn_send.isEnabled = true
    }

    override fun loadSendFaile() {
        wg_btn_send.text = "发送"
        wg_btn_send.isEnabled = true
    }

    // Marks the load as failed, unlike loadMoreEnd, so more can still be requested.
    override fun loadMoreFaile() {
        mAdapter.loadMoreFail()
    }
}
