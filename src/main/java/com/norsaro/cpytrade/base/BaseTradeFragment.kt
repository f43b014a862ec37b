/*
 * Base fragment that shows presenter info messages as short toasts and leaves every other view
 * callback to BaseFragment.
 */
package com.norsaro.cpytrade.base

import com.blankj.utilcode.util.ToastUtils
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract

/**
 * 所有Fragment的基类
 *
 */
abstract class BaseTradeFragment<T : IBaseContract.Presenter<V>, V : IBaseContract.View> : BaseFragment<T,V>() {

    override fun showInfo(info: String?) {
        ToastUtils.showShort(info)
    }
}
