/*
 * Shows a pageable list of either fans or followed accounts, for the viewer (userID -1) or for
 * another member whose ID comes in the launch intent. startLoadData reads the mode extra, asks the
 * presenter for the matching list and sets the title. The presenter answers through loadUserData
 * for a full load or refresh, through loadMoreData, loadMoreEnd and loadMoreFaile for paging, and
 * through showError on failure. Follow checkboxes in each row call the presenter, which hands the
 * same CheckBox back to followSuc or unFollowSuc.
 */
package com.norsaro.cpytrade.ui.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.CheckBox

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.FanAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Fan
import com.norsaro.cpytrade.ui.me.contract.MyFanContract
import com.norsaro.cpytrade.ui.me.presenter.MyFanPresenter
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.activity_my_fan_list.*

import java.util.ArrayList

/**
 * 我的粉丝列表
 */
class MyFanListActivity : BaseTradeActivity<MyFanContract.Presenter,MyFanContract.View>(), MyFanContract.View {
    override fun getStatusView(): MultipleStatusView = wg_status

    companion object {

        /**
         * Started for result with request code 2, so the caller hears back through finish; leaving
         * out userID keeps -1 and shows the viewer's own list.
         */
        fun launcher(fromActivity: Activity, model: Int, userID: Int = -1) {

            val intent = Intent(fromActivity,MyFanListActivity::class.java)

            intent.putExtra(INTENT_MODEL,model)

            intent.putExtra(INTENT_USERID,userID)

            fromActivity.startActivityForResult(intent,2)
        }

        val MODEL_FAN = 0
        var MODEL_FOLLOW = 1
        var INTENT_MODEL = "mdoel"
        var INTENT_USERID = "userID"
    }


    /**
     * -1 means no other member was given; it picks the "我的" titles and the RESULT_OK rule in
     * finish.
     */
    var userID: Int = -1

    override fun getContentId(): Int = R.layout.activity_my_fan_list

    override fun initPresenter(): MyFanContract.Presenter = MyFanPresenter(this)

    override fun initData(savedInstanceState: Bundle?) {

        super.initData(savedInstanceState)

        // Read before startLoadData, because both presenter queries take it as their argument.
        userID = intent.getIntExtra(INTENT_USERID,-1)

        showLoading("加载中....")

        startLoadData()

    }

    override fun initWidget() {

        AdapterUtis.initHeadRefresh(wg_refresh,this)

        AdapterUtis.initRecyAdapter(mAdapter, this)


        wg_recycle.layoutManager = LinearLayoutManager(this)

        // Pull-to-refresh reruns the same query; loadUserData or showError then ends the refresh
        // indicator.
        wg_refresh.setOnRefreshListener {
            _ ->
            startLoadData()
        }

        wg_recycle.adapter = mAdapter

    }

    /**
     * 下载更多
     */
    override fun loadMoreData(data: ArrayList<Fan>?) {
        // Appends the page after the rows already shown, then tells the adapter that loading
        // finished so the next page can be requested.
        mAdapter.addData(data!!)
        mAdapter.loadMoreComplete()
    }


    override fun bindEvent() {
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener{
            adapter, view, position ->

            var data = mAdapter.data[position]

            var memberID = data.memberId

            when(view.id){

                R.id.wg_add_add -> {
                    // The tap has already toggled the box, so its new state says what the user
                    // wants: checked sends a follow, unchecked an unfollow.
                    var checkView = (view as CheckBox)
                    var followCheck = checkView.isChecked
                    if (followCheck) {
                        mPresenter?.followAction(memberID, checkView)
                    } else {
                        mPresenter?.unFollowAction(memberID, checkView)
                    }
                }
            }
        }

        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener {
            adapter, view, position ->

            var data = mAdapter.data[position]

            PersonDescActivity.launcher(this,(data as Fan).memberId)
        }


    }

    override fun loadUserData(data: ArrayList<Fan>?) {

        wg_refresh.finishRefresh()

        // Replaces every row, unlike loadMoreData, because this path serves both the first load
        // and a refresh.
        mAdapter.setNewData(data)

        showContent()

    }
    /**
     * 开始加载用户数据
     */
    private fun startLoadData() {

        // Any mode other than MODEL_FAN (0) gets the follow list, e.g. mode 1 with userID 5 calls
        // getFollowList(5) and shows "他的关注".
        var model = intent.getIntExtra(INTENT_MODEL, MODEL_FAN)

        if (model == MODEL_FAN) {

            mPresenter?.getFanList(userID)

            if (userID == -1) {
                topLayout.setTitle("我的粉丝")
            } else {
                topLayout.setTitle("他的粉丝")
            }
        } else {

            mPresenter?.getFollowList(userID)

            if (userID == -1) {
                topLayout.setTitle("我的关注")
            } else {
                topLayout.setTitle("他的关注")
            }
        }

    }

    /**
     * 关注成功
     */
    override fun followSuc(info: String, view: CheckBox) {
        // Sets both the check state and the label, so the row matches the result the presenter
        // reported.
        view.isChecked = true
        view.text = "已关注"
    }

    /**
     * 取消关注
     */
    override fun unFollowSuc(info: String, view: CheckBox) {
        view.isChecked = false
        view.text = "+ 关注"
    }

    /**
     * Built with no data when the activity is created, so it exists before initWidget attaches it.
     */
    val mAdapter = FanAdapter(null)

    override fun loadMoreFaile() {
        mAdapter.loadMoreFail()
    }

    override fun loadMoreEnd() {
        mAdapter.loadMoreEnd()
    }

    override fun showError() {
        // Passing false ends the refresh as failed before the base class shows its error state.
        wg_refresh.finishRefresh(false)
        super.showError()
    }

    override fun finish() {

        // Only the viewer's own follow list returns RESULT_OK, e.g. launched with model 1 and no
        // userID; fan lists and other members' lists keep the default result.
        if (userID == -1 && intent.getIntExtra(INTENT_MODEL, MODEL_FAN) == MODEL_FOLLOW) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }
}
