/*
 * Reads news: the category list, a paged article list for one category, and one article by id.
 * Each call is an independent GET that returns an Observable of ResultResponse.
 */
package com.norsaro.cpytrade.net.api

import com.norsaro.cpytrade.bean.NewCategory
import com.norsaro.cpytrade.bean.NewDetail
import com.norsaro.cpytrade.bean.NewItem
import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * categoryCode is nullable in getNewsListByCategory. When it is null, Retrofit leaves the query
 * parameter out and sends only page.
 */
interface NewsApi {

    /**
     * 获取新闻标签
     */
    @GET("api-agr-service/article/findNewsCategory")
    fun getNewsCategory(): Observable<ResultResponse<ArrayList<NewCategory>>>

    /**
     *  获取新闻文章列表
     */
    @GET("api-agr-service/article/getArListByTerm")
    fun getNewsListByCategory(
        @Query("categoryCode") categoryCode: String?,
        @Query("page") page: Int
    ): Observable<ResultResponse<ArrayList<NewItem>>>

    /**
     * 获取文章详情
     */
    @GET("api-agr-service/article/getArticleById")
    fun getNewDetail(@Query("articleId") articleId: Int): Observable<ResultResponse<NewDetail>>
}
