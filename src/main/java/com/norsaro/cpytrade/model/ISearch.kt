/*
 * Mixes local and remote search calls: history is added, read and cleared synchronously without a
 * Context, while hot searches arrive asynchronously through a BaseObserver.
 */
package com.norsaro.cpytrade.model

import android.content.Context

import com.selnora.common.utils.http.BaseObserver

import java.util.ArrayList

interface ISearch {
    /**
     * 添加搜索历史
     */
    fun addHistory(text: String): Boolean

    /**
     * 查询热搜
     */
    fun queryHotSearch(context: Context, call: BaseObserver<ArrayList<String>>)


    /**
     * 查询热搜记录
     */
    fun queryHisList(): MutableList<String>


    /**
     * 清空表
     */
    fun clearHistory()
}
