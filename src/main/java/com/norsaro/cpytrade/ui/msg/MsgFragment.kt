/*
 * Shows the private-message screen: a header view above a refreshable, load-more chat list that
 * the presenter fills. Data is requested on lazy first load and on each pull-to-refresh, and it
 * comes back through loadPrivateMsgData. Every button needs the host to be MainActivity, because
 * each cast fails otherwise.
 */
package com.norsaro.cpytrade.ui.msg

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.MsgAdapter
import com.norsaro.cpytrade.bean.ChatBean
import com.norsaro.cpytrade.ui.msg.contract.MsgContract
import com.norsaro.cpytrade.ui.msg.presenter.MsgPrestener
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.widget.head.MsgListHead
import com.selnora.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_msg.*

class MsgFragment : BaseFragment<MsgContract.Presenter, MsgContract.View>(), MsgContract.View {
	companion object {
		@JvmStatic
		fun newInstance(): MsgFragment {
			return MsgFragment()
		}
	}

	override fun initPresenter(): MsgContract.Presenter? {
		return MsgPrestener(context!!)
	}

	override fun initSetContentBefore() {
	}

	override fun getContentLayout(): Int {
		return R.layout.fragment_msg
	}

	override fun initWidget() {
		// Top padding is the status bar height plus 6dp, so the title sits below the status bar.
		wg_title.setPadding(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(6f), 0, SizeUtils.dp2px(8f))
		AdapterUtis.addLoadMoreAdapter(mAdapter)
		AdapterUtis.initHeadRefresh(wg_refresh, context!!)
		wg_recycle.layoutManager = LinearLayoutManager(context)
		// bindEvent reads this lateinit header, so it must be created here first.
		mHeandView = MsgListHead(context!!, null)
		mAdapter.addHeaderView(mHeandView)
		wg_recycle.adapter = mAdapter
	}

	override fun initData(savedInstanceState: Bundle?) {
	}

	override fun bindEvent() {
		wg_btn_sys.setOnClickListener {
			SysMsgActivity.launcher(activity as MainActivity)
		}
        wg_btn_deal_msg.setOnClickListener {
            DealMsgActivity.launcher(activity as MainActivity)
        }
		wg_refresh.setOnRefreshListener {
			mPresenter?.getPrivateMsgData()
		}
        wg_btn_notice.setOnClickListener {
            NoticeMsgActivity.launcher(activity as MainActivity)
        }
		mHeandView.setOnClick(View.OnClickListener {
			// Branches on the id of the header child that was clicked. The flag passed to
			// CommentMsgActivity is 0 for comments the user posted and 1 for comment reminders.
			when (it.id) {
				R.id.wg_name -> {
					CommentMsgActivity.launcher(activity as MainActivity, "我发表的评论", 0)
				}
				R.id.wg_send_comment -> {
					CommentMsgActivity.launcher(activity as MainActivity, "评论提醒", 1)
				}
				R.id.wg_btn_parse -> {
					ParseMsgActivity.launcher(activity as MainActivity)
				}
			}
		})
	}

	val mAdapter: MsgAdapter = MsgAdapter(null)
	lateinit var mHeandView: MsgListHead

	override fun lazyFetchData() {
		mPresenter?.getPrivateMsgData()
	}

	override fun loadPrivateMsgData(data: ArrayList<ChatBean>?) {
		// Replaces the whole list. A null result simply empties it.
		mAdapter.setNewData(data)
		// Called even when data is null, so the refresh indicator always stops.
		wg_refresh.finishRefresh()
	}
}
