/*
 * Shows the dynamic entries for one id as a list of titles, and a tap on an entry opens its URL in
 * H5WebViewActivity. newInstance stores the id in the arguments. initWidget attaches the layout
 * manager, empty view and adapter, and bindEvent adds the click handler. lazyFetchData calls
 * getData, which loads the list through IPDataModel. On success the list replaces the adapter
 * contents; on failure the fragment shows its error state.
 */
package com.norsaro.cpytrade.ui.main.descfrag

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Dync
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.fragment_ipdynamic.*

class IPDynamicFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    // Created empty when the fragment is constructed, so initWidget and bindEvent can configure it
    // before any data arrives.
    var mAdapter: DynaAdapter = DynaAdapter(null)

    override fun lazyFetchData() {
        getData()
    }

    override fun initSetContentBefore() {
    }

    override fun getStatusView(): MultipleStatusView? = wg_status

    override fun initWidget() {
        wg_dyna_recycle.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        val emptyView = View.inflate(context, R.layout.empty_view, null)
        // The adapter shows this view whenever its data is empty, such as after an empty result
        // list.
        mAdapter.setEmptyView(emptyView)
        wg_dyna_recycle.adapter = mAdapter
    }

    override fun bindEvent() {
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val dync = mAdapter.data[position] as Dync
                // The host activity must be IPDescriptionActivity, or this cast throws on the
                // first tap.
                H5WebViewActivity.launcher(activity as IPDescriptionActivity, dync.copyrightLandmarkTitle, dync.dynUrl)
            }

        })
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_ipdynamic
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    private fun getData() {
        // If the arguments are missing the id becomes 0, and if only the key is missing it becomes
        // -1.
        IPDataModel.instance.getIpDyncList(context!!, arguments?.getInt(INDEX, -1)
                ?: 0, object : BaseObserver<ArrayList<Dync>>(context!!) {
            override fun onSuccess(result: ArrayList<Dync>?) {
                // setNewData replaces the whole list instead of appending to it.
                mAdapter.setNewData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // A failure switches to the error state, and the adapter's current items are left
                // unchanged.
                showError()
            }
        })
    }

    class DynaAdapter(data: MutableList<Dync>?) : BaseQuickAdapter<Dync, BaseViewHolder>(R.layout.item_dyna_text, data) {
        override fun convert(helper: BaseViewHolder?, item: Dync?) {
            // Only the entry's title is shown; dynUrl is used only when the item is clicked.
            helper?.setText(R.id.wg_item_dyna_text, item?.copyrightLandmarkTitle)
        }
    }

    companion object {
        /**
         * This is the same key string as IPDescFragment.INDEX, but here it stores the Int id.
         */
        const val INDEX = "ip_id"
        @JvmStatic
        fun newInstance(index: Int) = IPDynamicFragment().apply {
            arguments = Bundle().apply {
                putInt(INDEX, index)
            }
        }
    }
}
