/*
 * Shows the IPs the user has joined as tabs, one per category fetched from IPDataModel for the
 * "type" extra (default 1). There is no presenter; initWidget hides the shared top bar in favour
 * of the layout's own back button, links the tabs to the pager and requests the categories. On
 * success a JoinAdapter turns each category into a JoinStatusFragment titled by its fatherNode; on
 * failure the error message is shown.
 */
package com.norsaro.cpytrade.ui.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.JoinCategory
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.ui.me.fragment.JoinStatusFragment
import com.norsaro.cpytrade.utils.constant.ActivityType
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import kotlinx.android.synthetic.main.activity_my_join_ip.*

import java.util.ArrayList

/**
 * 我参与的IP
 */
class MyJoinIPActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun getContentId(): Int = R.layout.activity_my_join_ip

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    companion object {
        fun launcher(fromActivity: Activity, @ActivityType.ActivityType_2 type: Int) {

            val intent = Intent(fromActivity, MyJoinIPActivity::class.java)

            intent.putExtra("type", type)

            fromActivity.startActivity(intent)
        }
    }

    override fun initWidget() {
        topLayout.visibility = View.GONE

        // Linked before any adapter exists; the tab row fills in when getCategory sets one.
        wg_top_tablayout.setupWithViewPager(wg_viewpager)

        getCategory()

    }

    override fun initData(savedInstanceState: Bundle?) {

        super.initData(savedInstanceState)
    }

    override fun bindEvent() {
        wg_back.setOnClickListener {
            finish()
        }
    }

    private fun getCategory() {

        IPDataModel.getInstance().getActivityStatus(this, intent.getIntExtra("type", 1), object : BaseObserver<ArrayList<JoinCategory>>(this) {
            override fun onSuccess(result: ArrayList<JoinCategory>?) {
                wg_viewpager.adapter = JoinAdapter(supportFragmentManager, result)

                // Keeps every category page alive, e.g. 4 categories give a limit of 4; a null
                // result gives 0, which ViewPager raises to 1.
                wg_viewpager.offscreenPageLimit = result?.size ?: 0

            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })

    }


    inner class JoinAdapter(fm: FragmentManager?, var tabDatas: ArrayList<JoinCategory>?) : FragmentStatePagerAdapter(fm) {
        /**
         * Inner class so each page can read the activity's intent; every page gets its own
         * category plus the same type.
         */
        override fun getItem(p0: Int): Fragment = JoinStatusFragment.newInstance(tabDatas?.get(p0)!!, intent.getIntExtra("type", 1))

        override fun getCount(): Int {
            return tabDatas?.size ?: 0
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // The category's fatherNode becomes the tab label.
            return tabDatas?.get(position)?.fatherNode
        }
    }

}
