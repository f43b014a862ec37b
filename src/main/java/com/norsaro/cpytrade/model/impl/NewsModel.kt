/*
 * Fetches news categories, one page of articles per category, and single article details. Each
 * method takes a call from ApiService.newsApi and composes it with
 * RxHelper.observableIO2Main(context). It then subscribes the caller's observer, so results and
 * errors come back only through that observer. No state is kept between calls.
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context

import com.norsaro.cpytrade.bean.NewCategory
import com.norsaro.cpytrade.bean.NewDetail
import com.norsaro.cpytrade.bean.NewItem
import com.norsaro.cpytrade.model.INews
import com.norsaro.cpytrade.net.ApiService
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper

class NewsModel private constructor() : INews {

    private object Singleton {
        val instance = NewsModel()
    }

    companion object {
        val instance = Singleton.instance
        /**
         * JvmName is needed because the instance property already compiles to a getInstance()
         * getter on the companion, and a function with the same JVM name would clash; Java callers
         * reach this one as getInstanceFun().
         */
        @JvmName("getInstanceFun") fun getInstance() = instance
    }


    /**
     * 获取资讯分类信息
     * @param context
     * @param call 返回结果集包含资讯分类列表信息[NewCategory]
     */
    override fun getNewsCategory(context: Context, call: BaseObserver<ArrayList<NewCategory>>) {
        ApiService.newsApi.getNewsCategory()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 获取指定资讯分类下的资讯列表
     * @param categoryCode 资讯分类码
     * @param page 请求页数
     * @param call  返回列表对象 [NewItem]
     */
    override fun getNewsListByCategory(context: Context, categoryCode: String?,
                              page: Int,
                              call: BaseObserver<ArrayList<NewItem>>) {
        // categoryCode may be null and is forwarded unchanged, as is page.
        ApiService.newsApi.getNewsListByCategory(categoryCode, page)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 获取资分类资讯详情
     * [articleId] 文章id
     */
    override fun getNewDetail(
            context: Context,
            articleId: Int,
            call: BaseObserver<NewDetail>
    ) {
        ApiService.newsApi.getNewDetail(articleId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)

    }

}
