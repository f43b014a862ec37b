/*
 * News reading: categories, articles listed by category code and page, and one article's detail by
 * id.
 */
package com.norsaro.cpytrade.model

import android.content.Context

import com.norsaro.cpytrade.bean.NewCategory
import com.norsaro.cpytrade.bean.NewDetail
import com.norsaro.cpytrade.bean.NewItem
import com.selnora.common.utils.http.BaseObserver

import java.util.ArrayList

interface INews {
    fun getNewsCategory(context: Context, call: BaseObserver<ArrayList<NewCategory>>)

    /**
     * categoryCode is the only nullable argument here.
     */
    fun getNewsListByCategory(context: Context, categoryCode: String?, page: Int, call: BaseObserver<ArrayList<NewItem>>)

    fun getNewDetail(context: Context, articleId: Int, call: BaseObserver<NewDetail>)
}
