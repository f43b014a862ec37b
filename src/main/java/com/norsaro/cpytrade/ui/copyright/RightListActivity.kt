/*
 * Lists rights-protection applications in four tabs: all, pending, in progress and accepted. The
 * title bar's right button opens a web page carrying the access token, and any other title-bar
 * click closes the screen. A ViewPager backed by RightFragAdapter holds the pages, and the
 * TabLayout is bound to it.
 */
package com.norsaro.cpytrade.ui.copyright

import android.content.Context
import android.content.Intent

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.RightFragAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.widget.top.TopLayout
import com.selnora.common.base.IBaseContract

import kotlinx.android.synthetic.main.activity_right_list.*

class RightListActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>()
        ,IBaseContract.View{

    companion object {

        fun launcher(fromActivity: Context?) {
            val intent =Intent(fromActivity, RightListActivity::class.java)

            fromActivity?.startActivity(intent)
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_right_list
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }


    override fun initWidget() {
        topLayout.setTitle("申请维权列表")
            .setRightImg(0,"申请维权")
            .setClickListener(object : TopLayout.TopClickListener{
                override fun click(res: Int) {
                    if(res == R.id.wg_top_right)
                        // The token is interpolated into the query, so when there is no login data
                        // the text "null" is sent.
                        H5WebViewActivity.launcher(this@RightListActivity,"法律维权",StaticConst.law_desc+"?access_token=${AccountModel.getInstance().getLoginData()?.access_token}")
                    else
                        finish()
                }
            })
        wg_viewpager.adapter = RightFragAdapter(supportFragmentManager, arrayListOf("全部","待受理","受理中","受理成功"))
        // Keeps up to two pages on each side alive, so from a middle tab all four pages stay
        // loaded.
        wg_viewpager.offscreenPageLimit = 2
        // The tabs are built from the pager's adapter, so the tab order follows the title list
        // passed above.
        wg_tablayout.setupWithViewPager(wg_viewpager)
    }

    override fun bindEvent() {
    }
}
