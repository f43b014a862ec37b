/*
 * Shows the news home screen. On start it fetches the news categories and, once they arrive,
 * builds the ViewPager from them through NewsFragAdapter and links the tab layout to it. A failure
 * only shows the error message.
 */
package com.norsaro.cpytrade.ui.news

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.NewsFragAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.NewCategory
import com.norsaro.cpytrade.model.impl.NewsModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import kotlinx.android.synthetic.main.activity_news.*

/**
 * describe 新闻首页
 *
 */
class NewsActivity: BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun bindEvent() {
    }
    override fun getContentId(): Int {return R.layout.activity_news}
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {return null}
    override fun initWidget() {
    }
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The categories are fetched once, when the screen's data is initialised; initWidget and
        // bindEvent do nothing here.
        getNewCategory()
    }
    /*
    * 获取新闻分类
    * */
    private fun getNewCategory(){
        NewsModel.getInstance().getNewsCategory(this,object :DialogObserver<ArrayList<NewCategory>>(this){
            override fun onSuccess(result: ArrayList<NewCategory>?) {
                wg_viewpager.adapter = NewsFragAdapter(supportFragmentManager,result)
                // The offscreen limit equals the category count, so 5 categories keep up to 5
                // pages on each side of the current one alive. A null list falls back to 3.
                wg_viewpager.offscreenPageLimit = result?.size?:3
                wg_tablayout.setupWithViewPager(wg_viewpager)
            }
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    companion object {
       fun launcher(fromActivity:Context?){
           val intent = Intent(fromActivity, NewsActivity::class.java)
           fromActivity?.startActivity(intent)
       }
    }
}
