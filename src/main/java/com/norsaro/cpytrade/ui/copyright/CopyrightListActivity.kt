package com.norsaro.cpytrade.ui.copyright

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.CopyrightFragAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.widget.top.TopLayout
import com.selnora.common.base.IBaseContract

class CopyrightListActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    companion object {
        /**
         * Returns without starting anything when the context is null; isShowTip defaults to false,
         * so the summary stays hidden unless a caller asks for it.
         */
        fun launcher(fromActivity: Context?, isShowTip: Boolean = false) {
            if (fromActivity == null) return
            val intent = Intent(fromActivity, CopyrightListActivity::class.java)
            intent.putExtra("isShow", isShowTip)
            fromActivity?.startActivity(intent)
        }
    }
    override fun getContentId(): Int {
        return R.layout.activity_copy_right_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        intent?.let {
            if(it.getBooleanExtra("isShow", false)){
                findViewById<TextView>(R.id.wg_tv_summary).visibility = View.VISIBLE
            }
        }
    }
    /**
     * Only ever turns the summary on: an intent without the flag leaves whatever visibility the
     * view already has.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            if(it.getBooleanExtra("isShow", false)){
                findViewById<TextView>(R.id.wg_tv_summary).visibility = View.VISIBLE
            }
        }
    }
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null
    override fun initWidget() {
        topLayout.setTitle("登记列表").setRightImg(0, "申请登记")
                .setClickListener(object : TopLayout.TopClickListener {
                    override fun click(id: Int) {
                        when (id) {
                            // The token is read at click time, so it reflects the login data
                            // current when the button is pressed.
                            R.id.wg_top_right ->
                                H5WebViewActivity.launcher(this@CopyrightListActivity, "产权存证", StaticConst.copyright_desc + "?access_token=${AccountModel.instance.getLoginData()?.access_token}")
                            else -> finish()
                        }
                    }
                })
                findViewById<ViewPager>(R.id.wg_viewpager).let {
                    // Five titles are passed in this order, so the adapter receives one title per
                    // page position from 0 to 4.
                    val titleList = arrayListOf("全部", "待提交", "待审核", "审核通过", "审核驳回")
                    it.adapter = CopyrightFragAdapter(supportFragmentManager, titleList)
                    // Keeps up to two pages on each side of the current one alive, so moving
                    // within that range does not recreate those fragments.
                    it.offscreenPageLimit = 2
                }
                // Runs after the adapter is set, so the tabs are built from the pages it already
                // holds.
                findViewById<TabLayout>(R.id.wg_tablayout).setupWithViewPager(findViewById(R.id.wg_viewpager))
    }

    override fun bindEvent() {

    }
}
