/*
 * Keeps a local search history and fetches hot search terms from the network. The history is one
 * SPUtils string under the key history, with each entry followed by an underscore and the newest
 * entry first. The history field caches that string: queryHisList reloads it, addHistory edits it
 * and writes it back, and clearHistory deletes both. queryHisList must run before addHistory so
 * the edit starts from the stored list rather than from null.
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context

import com.blankj.utilcode.util.SPUtils
import com.norsaro.cpytrade.model.ISearch
import com.norsaro.cpytrade.net.ApiService
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper

class SearchModel private constructor() : ISearch {
    var maxHisCount = 10
    var history: String? = null

    private object Singleton {
        val instance = SearchModel()
    }

    companion object {
        val instance = Singleton.instance
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    override fun queryHisList(): MutableList<String> {
        history = SPUtils.getInstance().getString("history")
        if (history.isNullOrEmpty()) {
            return ArrayList()
        } else {
            // Example: "b_a_" splits into [b, a, ""], and removing the empty tail leaves [b, a].
            val hisList: MutableList<String> = history?.split("_")!!.toMutableList()
            // the stored string ends with "_", so the last element is empty
            hisList.removeAt(hisList.size - 1)
            return hisList
        }
    }

    override fun addHistory(text: String): Boolean {
        if (history.isNullOrEmpty()) {
            history = "$text" + "_"
            SPUtils.getInstance().put("history", history)
            return true
        } else {
            // A duplicate returns false and leaves the string untouched, so an existing entry is
            // not moved to the front.
            if (history?.split("_")!!.contains(text))
                return false
            val hisList: List<String> = history?.split("_")!!
            // The split counts the empty tail, so with maxHisCount 10 a stored 11-entry string
            // gives 12 parts; the oldest entry (hisList[size - 2]) is cut, and the prepend brings
            // it back to 11 entries.
            if (hisList.size > maxHisCount + 1) {
                history = history?.removeSuffix(hisList[hisList.size - 2] + "_")?.trim()
            }
            history = text + "_" + history
            SPUtils.getInstance().put("history", history)
            return true
        }
    }

    override fun queryHotSearch(context: Context, call: BaseObserver<ArrayList<String>>) {
        ApiService.searchApi.findLandmarkName()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun clearHistory() {
        SPUtils.getInstance().remove("history")
        // Clearing the field as well means the next addHistory starts a new string.
        history = null
    }
}
