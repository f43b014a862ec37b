/*
 * Shows the saved search history and the hot searches as two tag lists, and puts a tapped tag into
 * the search box of the host SearchActivity. History is read from SearchModel in initData and
 * shown by an adapter that wraps that same list. It grows when a SEARCH_ACTION event arrives over
 * EventBus, and the delete button empties both the model and the list. The fragment registers on
 * EventBus in initData and unregisters in onDestroy.
 */
package com.norsaro.cpytrade.ui.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.model.impl.SearchModel
import com.norsaro.cpytrade.ui.main.SearchActivity
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.fragment_search_hist.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：搜索记录
 */
class SearchHistFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun getContentLayout(): Int {
        return R.layout.fragment_search_hist
    }

    /**
     * Shared with the history TagAdapter, so it is changed in place and followed by
     * notifyDataChanged. It is set in initData and read by initWidget, so initData must run first.
     */
    lateinit var hisList: MutableList<String>

    override fun initSetContentBefore() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        hisList = SearchModel.getInstance().queryHisList()
        getHotTag()
    }

    override fun initWidget() {
        wg_delete.setOnClickListener {
            SearchModel.getInstance().clearHistory()
            wg_history_bar.visibility = View.GONE
            // Clearing in place keeps the adapter pointing at this same list.
            hisList.clear()
            wg_his_taglayout.adapter.notifyDataChanged()
        }
        // The history bar is shown only when at least one saved entry exists.
        wg_history_bar.visibility = if (hisList.isEmpty()) View.GONE else View.VISIBLE
        wg_his_taglayout.adapter = object : TagAdapter<String>(hisList) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                var textView1 = LayoutInflater.from(context).inflate(R.layout.item_tag_02, null) as TextView
                textView1.text = t
                return textView1
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventSearch(result: Event<String>) {
        if (result.code == EventCode.SEARCH_ACTION) {
            // The in-memory list changes only when the model's addHistory returns true.
            if (SearchModel.getInstance().addHistory(result.data!!)) {
                // Once more than 10 entries are held, the last one is dropped before the new one
                // is added at the front: 11 items become 10, then 11 again.
                if (hisList.size > 10) hisList.removeAt(hisList.size - 1)
                hisList.add(0, result.data!!)
                wg_history_bar.visibility = View.VISIBLE
                wg_his_taglayout.adapter.notifyDataChanged()
            }
        }


    }

    override fun bindEvent() {

        // Both listeners cast the host to SearchActivity, so these clicks work only inside that
        // activity. They hide the keyboard first and then pass the tapped text, and each returns
        // true.
        wg_his_taglayout.setOnTagClickListener { view, position, parent ->
            KeyboardUtils.hideSoftInput(activity as SearchActivity)
            (activity as SearchActivity).setSearContent(wg_his_taglayout.adapter.getItem(position) as String)
            true
        }
        wg_hot_taglayout.setOnTagClickListener { view, position, parent ->
            KeyboardUtils.hideSoftInput(activity as SearchActivity)
            (activity as SearchActivity).setSearContent(wg_hot_taglayout.adapter.getItem(position) as String)
            true
        }
    }


    private fun getHotTag() {
        //获取热门搜索
        SearchModel.getInstance().queryHotSearch(context!!, object : BaseObserver<ArrayList<String>>(context!!) {
            override fun onSuccess(result: ArrayList<String>?) {
                // Each successful response replaces the hot-tag adapter with one over the returned
                // list.
                wg_hot_taglayout.adapter = object : TagAdapter<String>(result) {
                    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                        var textView1 = View.inflate(context, R.layout.item_tag_02, null) as TextView
                        textView1.setText(t)
                        return textView1
                    }
                }
            }

            // On failure the hot-tag area is left as it was.
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun lazyFetchData() {

    }

    companion object {
        fun newInstance(): SearchHistFragment {
            return SearchHistFragment()
        }
    }

}
