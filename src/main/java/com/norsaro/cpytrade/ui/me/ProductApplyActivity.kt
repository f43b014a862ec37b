/*
 * Lets the user pick a trademark or patent application item from tabs whose categories come from
 * ProperRecordModel, one ProductApplyStatusFragment per category ID. The top bar's left button
 * closes the screen and any other click opens ProductRecordActivity. setCallFinish ends the
 * selection: with the "isCall" extra true (the launcher's default) it returns the chosen
 * PropertyBean to the caller, which started this screen with request code 3. Otherwise it opens
 * ApplayKnowProveActivity with the bean. Either way the screen finishes.
 */
package com.norsaro.cpytrade.ui.me

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Category
import com.norsaro.cpytrade.bean.PropertyBean
import com.norsaro.cpytrade.model.impl.ProperRecordModel
import com.norsaro.cpytrade.ui.me.fragment.ProductApplyStatusFragment
import com.norsaro.cpytrade.ui.me.works.ApplayKnowProveActivity
import com.norsaro.cpytrade.widget.top.TopLayout
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import kotlinx.android.synthetic.main.activity_my_register_list.*

import java.util.ArrayList

/**
 * 商标专利申请
 */
class ProductApplyActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun getContentId(): Int = R.layout.activity_my_register_list

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    companion object {

        fun launcher(fromActivity: Activity, isSeleCall: Boolean = true) {
            val intent = Intent(fromActivity, ProductApplyActivity::class.java)

            intent.putExtra("isCall", isSeleCall)

            fromActivity.startActivityForResult(intent, 3)
        }
    }

    override fun bindEvent() {

    }

    override fun initWidget() {

        // Every position other than wg_top_left, including the "登记记录" text, opens the record list.
        topLayout.setTitle("商标专利申请").setRightImg(text = "登记记录").setClickListener(object : TopLayout.TopClickListener {
            override fun click(position: Int) {
                when (position) {
                    R.id.wg_top_left -> finish()
                    else -> ProductRecordActivity.launcher(this@ProductApplyActivity)
                }
            }
        })
        wg_top_tablayout.setupWithViewPager(wg_viewpager)

        // Keeps 3 pages on each side of the current one alive, whatever the number of categories.
        wg_viewpager.offscreenPageLimit = 3

        getRecordCategory()
    }

    //获取登记记录分类
    private fun getRecordCategory() {

        ProperRecordModel.getInstance().getOneCategory(this, object : BaseObserver<java.util.ArrayList<Category>>(this) {
            override fun onSuccess(result: java.util.ArrayList<Category>?) {
                //结果成功
                wg_viewpager.adapter = FragmentAdapter(supportFragmentManager, result)

            }

            // On failure nothing is set, so the pager keeps no adapter and no tabs appear.
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }
        })
    }

    fun setCallFinish(propertyBean: PropertyBean) {
        // Defaults to true, matching the launcher, so an intent without the extra returns the bean
        // under "propertyBean".
        if (intent.getBooleanExtra("isCall", true)) {
            val intent = Intent()
            intent.putExtra("propertyBean", propertyBean)
            setResult(Activity.RESULT_OK, intent)
        } else {
            //跳转选择作品
           ApplayKnowProveActivity.launcher(this,null,propertyBean)
        }
        // Runs in both branches, so in the else branch this screen closes right after starting
        // ApplayKnowProveActivity.
        finish()
    }

    /**
     * 适配器
     */
    class FragmentAdapter(fm: FragmentManager?, var tabData: ArrayList<Category>?) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int = tabData?.size ?: 0

        /**
         * Each page receives only its category's propertyCategoryId; the tab title comes from
         * propertyCategoryName.
         */
        override fun getItem(p0: Int): Fragment = ProductApplyStatusFragment.newInstance(tabData?.get(p0)!!.propertyCategoryId)

        override fun getPageTitle(position: Int): CharSequence? {
            return tabData?.get(position)!!.propertyCategoryName
        }
    }
}
