/*
 * A fragment that only inflates fragment_ipreport: it has no presenter and all of its lifecycle
 * hooks are empty. newInstance stores an int index in the arguments under INDEX.
 */
package com.norsaro.cpytrade.ui.main.descfrag

import android.os.Bundle
import com.norsaro.cpytrade.R
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract

/**
 * 维权报告
 */
class IPReportFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun lazyFetchData() {
    }

    override fun initSetContentBefore() {
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        // No presenter is created, so the fragment has no presenter-driven behaviour.
        return null
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_ipreport
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initWidget() {
    }

    override fun bindEvent() {
    }

    companion object {
        //索引
        const val INDEX = "ip_id"

        @JvmStatic
        fun newInstance(index: Int): IPReportFragment {
            return IPReportFragment().apply {
                arguments = Bundle().apply {
                    // The key string matches IPImgFragment.INDEX, but each class declares its own
                    // constant.
                    putInt(INDEX, index)
                }
            }
        }
    }

}
